/*
 * Tests the game page reached from the launcher via AppTestSupport.startGame. Its page and agent
 * are GameAct with one content child, and startup still succeeds while StubServer is down. Each
 * touch is reported once, back needs a DOWN before its UP, and GameCallbackDispatcher calls reach
 * the engine as script calls with JSON arguments. StubServer is started once per class and shared
 * by all the tests.
 */
package com.common.common.act.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alranor.linepop.splash.GameAct;
import com.common.common.config.OnlineConfig;
import com.common.game.callbacks.GameCallbackDispatcher;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void launcherReachesGamePageWithEngineView() {
        BaseAgentAct game = AppTestSupport.startGame().get();
        assertTrue(ActLifecycleManager.getInstance().getPage() instanceof GameAct);
        assertTrue(ActLifecycleManager.getInstance().getAgent() instanceof GameAct);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // This value comes from StubServer's online config, which shows that the fetch ran during
        // startup.
        assertEquals("remotecfg", OnlineConfig.getParam("net_status_biz_filter"));
    }

    @Test
    public void configServerDownStillOpensGamePage() throws Exception {
        StubServer.stop();
        // The finally block restarts StubServer even on failure, since later tests in the class
        // expect it to be running.
        try {
            AppTestSupport.startGame();
            assertTrue(ActLifecycleManager.getInstance().getPage() instanceof GameAct);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void eachTouchOnGamePageIsReportedOnceInOrder() {
        BaseAgentAct game = AppTestSupport.startGame().get();
        // Cleared first so that touches recorded during startup do not count.
        DetectTouchUtils.touches.clear();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        }
        // There is one entry per dispatched event, in order, each prefixed "org.coco2dx:"; a
        // duplicate or missing report fails the list match.
        assertEquals(Arrays.asList("org.coco2dx:ACTION_DOWN", "org.coco2dx:ACTION_MOVE", "org.coco2dx:ACTION_UP"),
                DetectTouchUtils.touches);
    }

    @Test
    public void backDownThenUpFinishesGamePageAndStrayUpDoesNot() {
        BaseAgentAct game = AppTestSupport.startGame().get();
        // An UP with no DOWN before it must not finish the page, but a DOWN-UP pair must.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    /**
     * Strips "method(" and the closing parenthesis, then parses the rest; for
     * loginCallback({"code":1}) the method length of 13 gives substring(14, length - 1), which is
     * {"code":1}.
     */
    private static JSONObject mapArgs(String call, String method) throws Exception {
        assertTrue(call, call.startsWith(method + "("));
        return new JSONObject(call.substring(method.length() + 1, call.length() - 1));
    }

    @Test
    public void dispatcherCallbacksReachEngineAsJsonWithNullArguments() throws Exception {
        AppTestSupport.startGame();
        // Cleared after startup so only the three dispatcher calls below are counted.
        Cocos2dxActivity.scriptCalls.clear();
        GameCallbackDispatcher.getInstance().loginCallback(1, "u1");
        Map<String, String> order = new HashMap<>();
        order.put("orderId", "o9");
        GameCallbackDispatcher.getInstance().getFailedOrdersByPlatCallback(Collections.singletonList(order));
        // A null userInfo must still appear as a key holding JSON null, not be dropped.
        GameCallbackDispatcher.getInstance().loginAppServerCallback(0, null);
        assertEquals(3, Cocos2dxActivity.scriptCalls.size());
        JSONObject login = mapArgs(Cocos2dxActivity.scriptCalls.get(0), "loginCallback");
        assertEquals(1, login.getInt("code"));
        assertEquals("u1", login.getString("userInfo"));
        String list = Cocos2dxActivity.scriptCalls.get(1);
        assertTrue(list.startsWith("getFailedOrdersByPlatCallback("));
        // A list argument arrives as a JSON array of the map rows.
        JSONArray rows = new JSONArray(list.substring("getFailedOrdersByPlatCallback(".length(), list.length() - 1));
        assertEquals("o9", rows.getJSONObject(0).getString("orderId"));
        JSONObject server = mapArgs(Cocos2dxActivity.scriptCalls.get(2), "loginAppServerCallback");
        assertEquals(0, server.getInt("code"));
        assertTrue(server.has("userInfo") && server.isNull("userInfo"));
    }
}
