/*
 * Decides whether to show the age dialog or report the stored answer straight away. It compares
 * the online "age_control" value with the caller's string and checks for a stored choice. Both
 * values are cached in fields. When the dialog is shown, a ShowDialogTask is posted to the UI
 * thread, and its dismiss listener later reports the result.
 */
package age.provider;

import android.app.Activity;

import com.common.common.BaseActivityHelper;
import com.common.common.managers.ShowAgeCallBack;
import com.common.common.utils.LogUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticUtils;
import com.common.common.utils.ValueParser;
import com.common.route.age.AgeProvider;

import core.dialog.AgeDialog;
import core.info.version.VersionUtil;

import java.util.HashMap;

public class AgeDialogProvider implements AgeProvider {
    /**
     * Set by ShowDialogTask when the dialog opens, and set back to null by
     * ShowDialogDismissListener after dismissal.
     */
    AgeDialog dialog;
    private String cachedSpValue;
    private String cachedOnlineValue;

    @Override
    public String getProviderVersion() {
        return VersionUtil.getVersion(this);
    }

    @Override
    public String canShowAgeOnline() {
        return ValueParser.getString(BaseActivityHelper.getOnlineConfigParams("age_control"), null);
    }
    private static String ageSpKey = "IS_AGE_ABOVE_13";

    @Override
    public boolean canShowBySp() {
        // Null means both "not read yet" and "nothing stored", so the preference is read again on
        // every call until a choice exists.
        if (cachedSpValue == null) {
            cachedSpValue = SharedPreferencesUtil.getInstance().getString(ageSpKey, null);
        }
        // True only when no choice has been stored yet.
        return cachedSpValue == null;
    }

    @Override
    public boolean getAgeVaule() {
        if (cachedSpValue == null) {
            cachedSpValue = SharedPreferencesUtil.getInstance().getString(ageSpKey, null);
        }
        // A missing value counts as above, so only a stored "below" gives false.
        return cachedSpValue == null || cachedSpValue.equals("above");
    }

    //展示弹窗, 给一个回调用户行为回调返回给展示者
    @Override
    public void showAge(final Activity activity, String showAgeString, ShowAgeCallBack showAgeCallBack) {
        // A null online value is not cached, so it is fetched again on the next call.
        if (cachedOnlineValue == null) {
            cachedOnlineValue = canShowAgeOnline();
        }
        // Example: the online value is "launch", showAgeString is "launch" and no choice is
        // stored, so the dialog opens; otherwise the callback runs at once.
        if (cachedOnlineValue != null && cachedOnlineValue.equals(showAgeString) && canShowBySp()) {
            //如果被允许展示且sp为空, 则展示弹窗, 否则告知已经结束
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "age_dialog_show");
            StatisticUtils.onNewEvent("age_dialog", map);
            LogUtil.log("年龄弹窗展示");
            activity.runOnUiThread(new ShowDialogTask(this, activity, showAgeCallBack));
        } else {
            // Passes false as the second argument, where the dismiss path passes true.
            showAgeCallBack.ageFinish(getAgeVaule(), false);
        }
    }
}
