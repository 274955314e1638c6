package com.common.gdpr.helper;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text view helpers of the GDPR pages.
 */
public class TextViewHelper {

    /**
     * Gives the text view the width in pixels, through its layout params.
     */
    public static void applyWidth(float width, TextView textView) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = Math.round(width);
        textView.setLayoutParams(params);
    }
}
