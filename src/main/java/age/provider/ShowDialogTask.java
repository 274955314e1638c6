/*
 * Runs on the UI thread: it creates a non-cancelable AgeDialog, stores it on the provider and
 * shows it. It then attaches a dismiss listener that reaches the provider and callback through
 * this task.
 */
package age.provider;

import android.app.Activity;

import com.common.common.managers.ShowAgeCallBack;

import core.dialog.AgeDialog;

//尝试展示与关闭弹窗
class ShowDialogTask implements Runnable {

    final AgeDialogProvider provider;
    final Activity activity;
    final ShowAgeCallBack showAgeCallBack;

    ShowDialogTask(AgeDialogProvider provider, Activity activity, ShowAgeCallBack showAgeCallBack) {
        this.provider = provider;
        this.activity = activity;
        this.showAgeCallBack = showAgeCallBack;
    }

    @Override
    public void run() {
        provider.dialog = new AgeDialog(activity);
        // The back key cannot close the dialog, so it only closes through its own delayed dismiss
        // after a choice.
        provider.dialog.setCancelable(false);
        provider.dialog.show();
        provider.dialog.setOnDismissListener(new ShowDialogDismissListener(this));
    }
}
