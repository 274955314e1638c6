/*
 * Runs as one Robolectric test that prints each startup stage and fails when the launcher starts
 * no activity within 10 seconds or when a step throws. The steps depend on their order: StubServer
 * must be up before the application reaches the network, the launcher is built from the package's
 * launch intent, and the game activity is built from the intent the launcher started. Robolectric
 * runs posted main-thread work only when the main looper is idled, so each wait idles it in a
 * loop.
 */
package com.alranor.linepop.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.ActLifecycleManager;
import com.common.common.act.v2.BaseAgentAct;
import com.common.common.config.OnlineConfig;
import com.common.route.age.AgeProvider;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.sensitiveword.SensitiveWordManager;
import com.common.standin.analytics.AttributionSdk;
import com.common.standin.analytics.HwSdk;
import com.common.standin.analytics.ToutiaoSdk;
import com.common.standin.analytics.UmengSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import router.core.ProviderRouter;
import stubserver.StubServer;

/**
 * The app's start on this machine: the stand-in server, then Robolectric creates the application and the manifest's
 * launcher and drives it to the game page, printing what happened. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static void say(String line) {
        System.out.println("[start] " + line);
    }

    @Test
    public void start() throws Exception {
        StubServer.start();
        say("stand-in server on 127.0.0.1:" + StubServer.PORT);
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName() + " created");
        ProviderRouter router = ProviderRouter.getInstance();
        // Both providers must be registered during application start; an unregistered one comes
        // back null, and getClass then throws.
        say("providers: AgeProvider -> " + router.getProvider(AgeProvider.class).getClass().getName()
                + ", PrivacyBaseProvider -> " + router.getProvider(PrivacyBaseProvider.class).getClass().getName());

        say("statistics started: Umeng " + UmengSdk.CALLS + ", HW " + HwSdk.CALLS + ", Toutiao " + ToutiaoSdk.CALLS
                + ", attribution " + AttributionSdk.CALLS);
        // This lookup runs before the word-list wait at the end, which checks again with another
        // word.
        say("sensitive words loading: found " + SensitiveWordManager.findSensitiveWords("不要赌博") + " in \"不要赌博\"");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("launcher " + launch.getComponent().getClassName());
        // setup drives create, start, resume and visible, so the launcher's start logic runs here;
        // its page is then read from ActLifecycleManager.
        BaseAgentAct launcher = Robolectric.buildActivity(BaseAgentAct.class, launch).setup().get();
        say("launcher page " + ActLifecycleManager.getInstance().getPage().getClass().getName());

        Intent next = null;
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 s of wall time, idling the looper and sleeping 10 ms each round;
        // getNextStartedActivity removes the intent it returns, so that intent is read only once.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        if (next == null) {
            throw new AssertionError("the start page opened no game page");
        }
        say("online config from the stand-in server: net_status_biz_filter=" + OnlineConfig.getParam("net_status_biz_filter"));
        say("start page finished: " + launcher.isFinishing() + "; opened " + next.getComponent().getClassName()
                + " with page " + next.getStringExtra(UserApp.EXTRA_PAGE));

        // Building from the captured intent passes the launcher's extras, including the page
        // extra, to the game activity.
        BaseAgentAct game = Robolectric.buildActivity(BaseAgentAct.class, next).setup().get();
        say("game activity page " + ActLifecycleManager.getInstance().getPage().getClass().getName()
                + ", agent " + ActLifecycleManager.getInstance().getAgent().getClass().getName());
        ViewGroup content = game.findViewById(android.R.id.content);
        say("content view: " + content.getChildAt(0).getClass().getName() + " (the engine's view)");

        // idleFor runs the tasks due within 10 s of looper time; the loop then waits up to 10 s of
        // wall time for background work to store "2.5" under the word-list key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        end = System.currentTimeMillis() + 10_000;
        while (!"2.5".equals(UserAppHelper.getSharePrefParamValue(SensitiveWordManager.SHARE_PREF_KEY, null))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        say("10 s after start: word list " + UserAppHelper.getSharePrefParamValue(SensitiveWordManager.SHARE_PREF_KEY, null)
                + " from " + OnlineConfig.getParam("minganciku") + "; found " + SensitiveWordManager.findSensitiveWords("外挂") + " in \"外挂\"");
        StubServer.stop();
    }
}
