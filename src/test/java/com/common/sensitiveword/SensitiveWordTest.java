/*
 * Tests sensitive-word lookup through SensitiveWordManager and SensitiveWordFilter. It covers
 * matching the bundled list in simplified or traditional text with allowed separator characters,
 * taking that separator set from online config, shortest versus longer matches, downloading a
 * newer list named by the minganciku param, and a server lookup that falls back to local matching.
 * setUp resets WordsEndpoint and the server, fetches config, and waits until the bundled list
 * answers. Downloads and lookups complete on other threads, so tests poll with waitFor.
 */
package com.common.sensitiveword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.UserAppHelper;
import com.common.common.config.OnlineConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import stubserver.WordsEndpoint;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SensitiveWordTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        WordsEndpoint.reset();
        StubServer.reset();
        AppTestSupport.fetchConfig();
        // GameApp's init loads the bundled list (2.4, without 外挂) on the pool.
        AppTestSupport.waitFor(() -> set("赌博").equals(SensitiveWordManager.findSensitiveWords("赌博外挂")));
    }

    private static Set<String> set(String... words) {
        return new HashSet<>(Arrays.asList(words));
    }

    private static String listUrl(String version) {
        // List addresses point at the stub server on its port, so WordsEndpoint serves and records
        // each download.
        return "http://127.0.0.1:" + StubServer.PORT + "/words/" + version + ".txt";
    }

    @Test
    public void findsBundledWordsInPlainAndTraditionalText() {
        // A space between characters is skipped by default, and results are returned in the form
        // the input used, here traditional.
        assertEquals(set("賭博", "詐騙"), SensitiveWordManager.findSensitiveWords("他在賭 博和詐騙"));
        // & is also skipped, and the returned word leaves it out.
        assertEquals(set("代开发票"), SensitiveWordManager.findSensitiveWords("代开&发票"));
        // Shortest match wins: 枪 before 枪支.
        assertEquals(set("槍"), SensitiveWordManager.findSensitiveWords("槍支"));
        assertEquals(set(), SensitiveWordManager.findSensitiveWords("今天天气很好"));
    }

    @Test
    public void allowedCharactersComeFromOnlineConfigElseDefault() {
        // An online sensitiveWordFilter replaces the default separators: # is skipped and a space
        // no longer is.
        StubServer.onlineParams.put("sensitiveWordFilter", "#");
        AppTestSupport.fetchConfig();
        assertEquals(set("赌博"), SensitiveWordManager.findSensitiveWords("赌#博"));
        assertEquals(set(), SensitiveWordManager.findSensitiveWords("赌 博"));
        // Removing the param restores the default separators.
        StubServer.onlineParams.remove("sensitiveWordFilter");
        AppTestSupport.fetchConfig();
        assertEquals(set("赌博"), SensitiveWordManager.findSensitiveWords("赌 博"));
        assertEquals(set(), SensitiveWordManager.findSensitiveWords("赌#博"));
    }

    @Test
    public void filterMatchRules() throws Exception {
        SensitiveWordFilter filter = new SensitiveWordFilter();
        filter.loadWordLibrary(SensitiveWordManager.defaultVersion, "");
        // MATCH_TYPE returns the shortest match; with type 2 the longer entry is found, and words
        // after it are still found.
        assertEquals(set("槍"), filter.findWords("槍支", SensitiveWordFilter.MATCH_TYPE));
        assertEquals(set("槍支", "毒品"), filter.findWords("槍支毒品", 2));
        // The longest match ends at the last whole word, not where the walk stopped.
        File list = File.createTempFile("words", ".txt");
        // In this list, the walk through the text passes the first two characters of the
        // four-character entry and stops at the third. Only the single-character word completed,
        // so that is what is reported.
        Files.write(list.toPath(), "枪\n枪支弹药\n毒品".getBytes(StandardCharsets.UTF_8));
        filter.loadWordLibrary("9.0", list.getPath());
        assertEquals(set("枪", "毒品"), filter.findWords("枪支毒品", 2));
    }

    @Test
    public void appStartDownloadsAndUsesTheNewerOnlineList() {
        AppTestSupport.startGame();
        // Ten seconds of main-looper time lets the update check started with the game run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTestSupport.waitFor(() -> set("外挂").equals(SensitiveWordManager.findSensitiveWords("外挂")));
        // The downloaded version is saved under SHARE_PREF_KEY.
        assertEquals("2.5", UserAppHelper.getSharePrefParamValue(SensitiveWordManager.SHARE_PREF_KEY, null));
        assertEquals(List.of("2.5.txt"), WordsEndpoint.downloads);
    }

    @Test
    public void onlyNewerVersionsAreDownloadedAndAFailedDownloadKeepsTheVersion() {
        // 2.4 equals the bundled version and 2.3 is older, so only 2.5 is downloaded.
        for (String version : new String[]{"2.4", "2.3", "2.5"}) {
            StubServer.onlineParams.put("minganciku", listUrl(version));
            AppTestSupport.fetchConfig();
            SensitiveWordManager.checkForUpdate();
        }
        AppTestSupport.waitFor(() -> set("外挂").equals(SensitiveWordManager.findSensitiveWords("外挂")));
        // Checking again at 2.5 downloads nothing.
        SensitiveWordManager.checkForUpdate();
        // 2.6 is requested but does not succeed, so the saved version stays 2.5.
        StubServer.onlineParams.put("minganciku", listUrl("2.6"));
        AppTestSupport.fetchConfig();
        SensitiveWordManager.checkForUpdate();
        AppTestSupport.waitFor(() -> WordsEndpoint.downloads.size() == 2);
        assertEquals(List.of("2.5.txt", "2.6.txt"), WordsEndpoint.downloads);
        AppTestSupport.idle();
        assertEquals("2.5", UserAppHelper.getSharePrefParamValue(SensitiveWordManager.SHARE_PREF_KEY, null));
    }

    private static Set<String> lookUp(String keyword) {
        AtomicReference<String> result = new AtomicReference<>();
        // The callback receives the found words joined by commas; the test waits until it has been
        // called.
        SensitiveWordManager.getSensitiveWordByUrl(keyword, result::set);
        AppTestSupport.waitFor(() -> result.get() != null);
        return set(result.get().split(","));
    }

    @Test
    public void serverLookupJoinsServerWords() {
        // The server reply adds a word the local list does not match.
        assertEquals(set("赌博", "私服"), lookUp("赌博私服"));
    }

    @Test
    public void serverLookupFallsBackToLocalWords() {
        // An HTTP 500, a 503 status in the reply body and a non-JSON reply each fall back to local
        // matching alone.
        WordsEndpoint.code = 500;
        assertEquals(set("赌博"), lookUp("赌博私服"));
        WordsEndpoint.code = 200;
        WordsEndpoint.status = 503;
        assertEquals(set("赌博"), lookUp("赌博私服"));
        WordsEndpoint.status = 200;
        WordsEndpoint.plainReply = "busy";
        assertEquals(set("赌博"), lookUp("赌博私服"));
    }
}
