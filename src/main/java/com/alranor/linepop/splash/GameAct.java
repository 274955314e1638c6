/*
 * Game activity on the Cocos2d-x base that queries the app's restored state after creation and
 * reports each touch to SafeDK's touch detector.
 */
package com.alranor.linepop.splash;

import android.os.Bundle;
import android.view.MotionEvent;

import com.common.common.UserApp;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserApp.curApp().isRestored();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is reported first, and the base dispatch result is returned unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx", event);
        return super.dispatchTouchEvent(event);
    }
}
