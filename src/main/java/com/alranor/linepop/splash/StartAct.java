/*
 * Welcome screen that opens the game activity when initialization ends, whether it succeeds or
 * fails.
 */
package com.alranor.linepop.splash;

import com.common.common.UserApp;
import com.common.game.WelcomeGameAct;

public class StartAct extends WelcomeGameAct {

    @Override
    public void initSuccess() {
        UserApp.startActivity(this, GameAct.class, true, null);
    }

    @Override
    public void initFail() {
        // On failure, the launch is skipped if this activity is already finishing.
        if (isFinishing()) {
            return;
        }
        UserApp.startActivity(this, GameAct.class, true, null);
    }


}
