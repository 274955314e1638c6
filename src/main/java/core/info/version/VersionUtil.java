package core.info.version;

import com.common.common.UserAppHelper;

public class VersionUtil {

    /**
     * The provider's module version: the app's version, as the module is built into the app.
     */
    public static String getVersion(Object provider) {
        return UserAppHelper.getVersionName(UserAppHelper.curApp());
    }
}
