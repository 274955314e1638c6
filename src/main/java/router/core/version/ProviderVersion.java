/*
 * Returns the app's version name via VersionUtil, whatever provider is passed.
 */
package router.core.version;

import core.info.version.VersionUtil;

public class ProviderVersion {

    public static String getVersion(Object provider) {
        return VersionUtil.getVersion(provider);
    }
}
