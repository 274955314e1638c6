/*
 * Application subclass that records itself as the process-wide app in attachBaseContext, so static
 * helpers can reach it before onCreate. It also carries a restored flag that
 * UserAppHelper.restoreAppInfo sets, and a static starter that opens page templates inside
 * BaseAgentAct by class name.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.act.v2.base.ActivityDelegate;
import com.common.common.act.v2.callback.ActivityProvider;

public class UserApp extends Application {

    /**
     * Intent extra of BaseAgentAct naming the page template it shows.
     */
    public static final String EXTRA_PAGE = "com.common.common.page";

    private static UserApp app;
    /**
     * Package-private so UserAppHelper.restoreAppInfo can set it; it stays false until that call.
     */
    boolean restored = false;

    public static UserApp curApp() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        app = this;
    }

    public boolean isRestored() {
        return restored;
    }

    /**
     * Opens the page template in a new BaseAgentAct; with finish the calling page is finished.
     */
    public static void startActivity(ActivityProvider from, Class<?> page, boolean finish, Bundle extras) {
        Activity act = from.getAct();
        Intent intent = new Intent(act, BaseAgentAct.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras, so a caller's extra under the same key is overwritten by the page
        // class's fully qualified name.
        intent.putExtra(EXTRA_PAGE, page.getName());
        act.startActivity(intent);
        // With finish, from must also be an ActivityDelegate; otherwise the cast throws
        // ClassCastException after the new activity was already started.
        if (finish) {
            ((ActivityDelegate) from).finishAct();
        }
    }
}
