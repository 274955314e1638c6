package com.common.common.act.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alranor.linepop.splash.GameAct;
import com.alranor.linepop.splash.StartAct;
import com.common.common.UserApp;
import com.common.common.config.OnlineConfig;
import com.common.common.act.v2.base.ActivityDelegate;
import com.common.game.callbacks.GameCallbackDispatcher;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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

    /** Starts the manifest's launcher and follows the page it opens; returns the game activity. */
    static BaseAgentAct startGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BaseAgentAct launcher = Robolectric.buildActivity(BaseAgentAct.class, launch).setup().get();
        assertTrue(ActLifecycleManager.getInstance().getPage() instanceof StartAct);
        AppTestSupport.waitFor(launcher::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameAct.class.getName(), next.getStringExtra(UserApp.EXTRA_PAGE));
        BaseAgentAct game = Robolectric.buildActivity(BaseAgentAct.class, next).setup().get();
        assertTrue(ActLifecycleManager.getInstance().getPage() instanceof GameAct);
        return game;
    }

    @Test
    public void launcherReachesGamePageWithEngineView() {
        BaseAgentAct game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals("remotecfg", OnlineConfig.getParam("net_status_biz_filter"));
        assertTrue(ActLifecycleManager.getInstance().getAgent() instanceof GameAct);
    }

    @Test
    public void configServerDownStillOpensGamePage() {
        StubServer.stop();
        try {
            startGame();
        } finally {
            try {
                StubServer.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void touchReachesGameActThenActivity() throws Exception {
        BaseAgentAct game = startGame();
        DetectTouchUtils.touches.clear();
        long now = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(Collections.singletonList("org.coco2dx:ACTION_DOWN"), DetectTouchUtils.touches);
        // the activity's own dispatch went on to its onTouchEvent, which reached the page's onTouchEvent
        assertNotNull(callback(ActLifecycleManager.getInstance().getPage(), "touchCallback"));
    }

    @Test
    public void keysReachThePageKeyDownAndKeyUp() throws Exception {
        BaseAgentAct game = startGame();
        ActivityDelegate page = ActLifecycleManager.getInstance().getPage();
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNotNull(callback(page, "keyDownCallback"));
        assertEquals(null, callback(page, "keyUpCallback"));
        game.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertNotNull(callback(page, "keyUpCallback"));
    }

    private static Object callback(ActivityDelegate page, String name) throws Exception {
        Field field = ActivityDelegate.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(page);
    }

    @Test
    public void dispatcherCallbacksReachEngineAsJson() throws Exception {
        startGame();
        Cocos2dxActivity.scriptCalls.clear();
        GameCallbackDispatcher.getInstance().loginCallback(1, "u1");
        Map<String, String> order = new HashMap<>();
        order.put("orderId", "o9");
        GameCallbackDispatcher.getInstance().getFailedOrdersByPlatCallback(Collections.singletonList(order));
        assertEquals(2, Cocos2dxActivity.scriptCalls.size());
        String map = Cocos2dxActivity.scriptCalls.get(0);
        assertTrue(map.startsWith("loginCallback("));
        JSONObject args = new JSONObject(map.substring("loginCallback(".length(), map.length() - 1));
        assertEquals(1, args.getInt("code"));
        assertEquals("u1", args.getString("userInfo"));
        String list = Cocos2dxActivity.scriptCalls.get(1);
        assertTrue(list.startsWith("getFailedOrdersByPlatCallback("));
        JSONArray rows = new JSONArray(list.substring("getFailedOrdersByPlatCallback(".length(), list.length() - 1));
        assertEquals("o9", rows.getJSONObject(0).getString("orderId"));
    }
}
