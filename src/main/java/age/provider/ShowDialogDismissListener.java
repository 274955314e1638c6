/*
 * On dismissal of the age dialog, logs which answer is stored and passes it to the callback with
 * true. It then clears the provider's dialog reference.
 */
package age.provider;

import android.content.DialogInterface;

import com.common.common.utils.StatisticUtils;

import java.util.HashMap;

class ShowDialogDismissListener implements DialogInterface.OnDismissListener {

    final ShowDialogTask task;

    ShowDialogDismissListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (task.provider.dialog != null && task.provider.dialog.isShowing()) {
            task.provider.dialog.dismiss();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The cache was null when the dialog opened, so this reads the preference the dialog just
        // wrote; if nothing was written, it counts as above.
        if (task.provider.getAgeVaule()) {
            map.put("type", "age_above_click");
        } else {
            map.put("type", "age_below_click");
        }
        StatisticUtils.onNewEvent("age_dialog", map);
        task.showAgeCallBack.ageFinish(task.provider.getAgeVaule(), true);
        task.provider.dialog = null;
    }
}
