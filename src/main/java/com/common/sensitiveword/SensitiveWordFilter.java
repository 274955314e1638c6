/*
 * Holds a nested-map matching tree built by WordTreeBuilder and scans text for the words it
 * contains. findWords tries every start position and asks matchLengthAt how long a word begins
 * there. It records that substring and jumps past it, so matches never overlap. Until a load has
 * produced a tree, findWords returns an empty set.
 */
package com.common.sensitiveword;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词过滤器
 */

public class SensitiveWordFilter {
    /**
     * Passing this value as matchType selects the shortest match. Any other value selects the
     * longest.
     */
    public static int MATCH_TYPE = 1;//最小匹配类型

    /**
     * Replaced as a whole by each load. It stays null if the first load fails.
     */
    private Map trie = null;//匹配树

    public void updateWordLibrary(String ver, String filePath) {
        // Version "1.0" never triggers a reload.
        if ("1.0".equals(ver)) return;
        SensitiveWordManager.log("更新词库路径：" + filePath);
        loadWordLibrary(ver, filePath);
    }

    /**
     * 装载敏感词，构建敏感词树
     */
    public void loadWordLibrary(String ver, String filePath) {
        SensitiveWordManager.log("开始加载词库，构建匹配树 ver:" + ver + " path:" + filePath);
        WordTreeBuilder wordTree = new WordTreeBuilder();
        trie = wordTree.loadTree(ver, filePath);
        if (trie != null) {
            SensitiveWordManager.log("加载词库结束 匹配树大小：" + trie.size());
        }
    }

    /**
     * 搜索敏感词
     *
     * @param text
     * @param matchType
     * @return
     */
    public Set<String> findWords(String text, int matchType) {
        Set<String> words = new HashSet();
        if (trie != null) {
            int textLength = text.length();
            for (int i = 0; i < textLength; i++) {
                int length = matchLengthAt(text, i, matchType);
                if (length > 0) {
                    words.add(text.substring(i, i + length));
                    // After a match, skip the matched characters. For example, a 2-character match
                    // at i=3 sets i to 4, and the loop's i++ resumes scanning at 5.
                    i = i + length - 1; //重要：减1因为常规的for循环执行了 i++,
                }
            }
        }
        return words;
    }


    public int matchLengthAt(String text, int start, int matchType) {
        Map nowMap = trie;
        int length = 0;
        int matchedLength = 0;
        boolean matched = false;
        // Matching walks the simplified text, but findWords cuts the recorded word from the text
        // it was given.
        text = ChineseSimplifier.simplify(text);
        for (int i = start; i < text.length(); i++) {
            nowMap = (Map) nowMap.get(text.charAt(i));
            if (nowMap != null) {
                length++;
                // An isEnd of "1" means a word ends at this node. Deeper nodes may still continue
                // longer words.
                if ("1".equals(nowMap.get("isEnd"))) {
                    matched = true;
                    matchedLength = length;
                    // In minimum mode the first word end wins. Otherwise the loop continues and
                    // keeps the last (longest) end reached. With 北 and 北京 loaded, the text 北京
                    // gives 1 in minimum mode and 2 otherwise.
                    if (MATCH_TYPE == matchType) break; //最小匹配规则，如：北，北京
                }
            } else {
                break;
            }
        }
        if (matched) {
            return matchedLength;
        }
        return 0;
    }
}
