/*
 * Tests the AgeProvider found in ProviderRouter against the online age_control value, the showAge
 * argument and the choice stored under IS_AGE_ABOVE_13. Here a dialog appears only when
 * age_control and the argument are both "1" and nothing is stored; in the other cases covered, the
 * callback fires at once with shown false. The tests check each outcome through the recorded
 * callbacks, ShadowDialog, shared preferences and the last statistic event.
 */
package age.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.common.age.option.R;
import com.common.common.managers.ShowAgeCallBack;
import com.common.common.statistic.StatisticConfigHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.age.AgeProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import core.dialog.AgeDialog;
import router.core.ProviderRouter;
import stubserver.StubServer;
import testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AgeDialogProviderTest {

    private static final String KEY = "IS_AGE_ABOVE_13";
    private final List<String> results = new ArrayList<>();
    /**
     * Each call appends one string, so true and false give "true,false", and results shows both
     * the count and the order of callbacks.
     */
    private final ShowAgeCallBack callBack = (isAbove, shown) -> results.add(isAbove + "," + shown);
    private Activity activity;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        activity = AppTestSupport.startGame().get();
    }

    @After
    public void restore() throws Exception {
        // After StubServer.reset the config is fetched again with no age_control put, so a value
        // set by one test is not picked up by the next.
        StubServer.reset();
        online(null);
    }

    private static void online(String ageControl) {
        if (ageControl != null) {
            StubServer.onlineParams.put("age_control", ageControl);
        }
        AppTestSupport.fetchConfig();
    }

    private static AgeProvider provider() {
        return ProviderRouter.getInstance().getProvider(AgeProvider.class);
    }

    /** Shows the dialog and checks that its content fits the screen unclipped. */
    private AgeDialog show() {
        online("1");
        provider().showAge(activity, "1", callBack);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        AgeDialog dialog = (AgeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.findViewById(R.id.age_ll_root);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The root must have a drawn height and fit the display in both directions, and
        // age_padding must end inside it, so no part of the dialog is clipped.
        assertTrue(root.getHeight() > 0 && root.getHeight() <= screen.heightPixels && root.getWidth() <= screen.widthPixels);
        assertTrue(dialog.findViewById(R.id.age_padding).getBottom() <= root.getHeight());
        assertEquals("age_dialog", StatisticConfigHelper.getInstance().getLastEvent());
        return dialog;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same instant inside the view make a click; View posts the
        // click, so idle runs it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        AppTestSupport.idle();
    }

    /**
     * The choice is stored at the tap, but the dialog stays open and the callback waits: at 290 ms
     * nothing has happened, and by 300 ms the dialog has closed. For "above" the last event's type
     * must be "age_above_click".
     */
    private void assertClosesAfter300ms(AgeDialog dialog, String stored, String result) {
        assertEquals(stored, SharedPreferencesUtil.getInstance().getString(KEY, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(290));
        assertTrue(dialog.isShowing() && results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertFalse(dialog.isShowing());
        assertEquals(List.of(result), results);
        assertEquals("age_" + stored + "_click", StatisticConfigHelper.getInstance().getLastEventProps().get("type"));
    }

    @Test
    public void aboveTapStoresAboveAndCallsBackShown() {
        AgeDialog dialog = show();
        // Back is ignored, and the below tap after above changes neither the stored value nor the
        // single callback.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.age_ll_above));
        tap(dialog.findViewById(R.id.age_ll_below));
        assertClosesAfter300ms(dialog, "above", "true,true");
    }

    @Test
    @Config(qualifiers = "w731dp-h411dp-land")
    public void belowTapInLandscapeStoresBelow() {
        AgeDialog dialog = show();
        tap(dialog.findViewById(R.id.age_ll_below));
        assertClosesAfter300ms(dialog, "below", "false,true");
    }

    @Test
    public void storedChoiceOrOtherOnlineValueShowsNoDialog() {
        // Argument "2" with age_control "1", and then a stored "below", each skip the dialog; with
        // nothing stored, the first call reports above as true.
        online("1");
        provider().showAge(activity, "2", callBack);
        SharedPreferencesUtil.getInstance().setString(KEY, "below");
        provider().showAge(activity, "1", callBack);
        AppTestSupport.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("true,false", "false,false"), results);
    }

    @Test
    public void onlineValueAndChoiceAreCachedOnceRead() {
        AgeProvider provider = provider();
        // The "2" read first stays in effect after "1" is fetched, so the second call also skips
        // the dialog.
        online("2");
        provider.showAge(activity, "1", callBack);
        online("1");
        provider.showAge(activity, "1", callBack);
        AppTestSupport.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("true,false", "true,false"), results);

        assertTrue(provider.canShowBySp() && provider.getAgeVaule());
        // Storing "below" turns both checks false; storing "above" afterwards still leaves
        // getAgeVaule false, because the value already read is kept.
        SharedPreferencesUtil.getInstance().setString(KEY, "below");
        assertFalse(provider.canShowBySp() || provider.getAgeVaule());
        SharedPreferencesUtil.getInstance().setString(KEY, "above");
        assertFalse(provider.getAgeVaule());
    }
}
