/*
 * Reads a word list with one word per line and turns it into the nested-map tree that
 * SensitiveWordFilter walks. Each map level is keyed by Character, with child maps as values.
 * Every node also stores a String "isEnd" entry, "1" where a word ends and "0" otherwise. loadTree
 * reads, then builds, and returns the tree field.
 */
package com.common.sensitiveword;

import com.common.common.UserAppHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 读取敏感词文件并构建敏感词树
 */
public class WordTreeBuilder {
    private String charsetName = "UTF-8";

    /**
     * 读敏感词文件
     *
     * @param filePath
     * @return
     */
    private Set<String> readWords(String ver, String filePath) throws Exception {
        // A version equal to defaultVersion reads the bundled asset; any other version reads
        // filePath. Lines are trimmed and blank ones skipped. A read error mid-file returns the
        // words read so far, while a failure to open returns null.
        Set<String> words = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            if (!SensitiveWordManager.defaultVersion.equals(ver)) { //不是默认版本
                File file = new File(filePath);
                isr = new InputStreamReader(new FileInputStream(file), charsetName);
            } else {
                is = UserAppHelper.curApp().getAssets().open(SensitiveWordManager.ASSET_WORD_FILE);
                isr = new InputStreamReader(is, charsetName);
                words = null;
            }
            words = new HashSet<String>();
            br = new BufferedReader(isr);
            String word;
            while ((word = br.readLine()) != null) {
                word = word.trim();
                if (!"".equals(word)) words.add(word);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null)
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (isr != null)
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return words;
    }

    /**
     * 敏感词树
     */
    public HashMap tree;

    /**
     * 构建敏感词树
     *
     * @param words
     */
    private void buildTree(Set<String> words) {
        // Character keys and the String "isEnd" key never collide within one map. Shared prefixes
        // reuse nodes: for 北 and 北京, the 北 node gets isEnd "1" and a child 京 that also has isEnd
        // "1".
        tree = new HashMap(words.size());
        for (String key : words) {
            Map nowMap = tree;
            for (int i = 0; i < key.length(); i++) {
                char keyChar = key.charAt(i);
                Map<String, Object> nodeMap = null;
                Object tmpNode = nowMap.get(keyChar);
                if (tmpNode != null) {
                    nodeMap = (Map<String, Object>) tmpNode;
                } else {
                    nodeMap = new HashMap<String, Object>();
                    nodeMap.put("isEnd", "0");
                    nowMap.put(keyChar, nodeMap);
                }
                nowMap = nodeMap;
                // Marking happens after descent, so a word that is a prefix of an earlier one
                // flips its existing "0" node to "1". A "1" is never reset to "0".
                if (i == key.length() - 1) {
                    nowMap.put("isEnd", "1");
                }
            }
        }
    }


    public Map loadTree(String ver, String filePath) {
        try {
            Set<String> words = readWords(ver, filePath);
            buildTree(words);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // When reading failed before any set was created, buildTree throws on the null set, tree
        // is never assigned, and null is returned.
        return tree;
    }

}
