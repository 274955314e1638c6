package com.common.common.ct;

import com.common.common.UserAppHelper;

public class CtUrlHelper {

    /**
     * The app's resource id of the given type ("layout", "id", "drawable"...) and name; 0 when there is none.
     */
    public static int getIdByName(String type, String name) {
        return UserAppHelper.curApp().getResources().getIdentifier(name, type, UserAppHelper.curApp().getPackageName());
    }
}
