package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.config.OnlineConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does, and waits for work that other threads (Volley, pools) hand back to the paused
 * main looper.
 */
public final class AppTestSupport {

    /** Starts the manifest's launcher and follows the page it opens; returns the game activity, resumed. */
    public static ActivityController<BaseAgentAct> startGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<BaseAgentAct> launcher = Robolectric.buildActivity(BaseAgentAct.class, launch).setup();
        waitFor(launcher.get()::isFinishing);
        // As on a device, the finishing start page pauses before the game page resumes.
        launcher.pause();
        return Robolectric.buildActivity(BaseAgentAct.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Fetches the online config again, as the start page does, and waits for the reply. */
    public static void fetchConfig() {
        AtomicReference<Boolean> done = new AtomicReference<>();
        OnlineConfig.fetch(done::set);
        waitFor(() -> done.get() != null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
