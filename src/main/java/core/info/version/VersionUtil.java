package core.info.version;

import com.common.common.UserAppHelper;

public class VersionUtil {

    /**
     * The provider's module version: its package's implementation version, else the app's version (the module is
     * built into the app).
     */
    public static String getVersion(Object provider) {
        Package pkg = provider.getClass().getPackage();
        String version = pkg == null ? null : pkg.getImplementationVersion();
        return version != null ? version : UserAppHelper.getVersionName(UserAppHelper.curApp());
    }
}
