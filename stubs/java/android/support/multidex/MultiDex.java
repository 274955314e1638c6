/*
 * Stand-in for the support library's MultiDex: on the JVM every class is already on the class path, so there are no
 * secondary dex files to load.
 */
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {

    public static void install(Context context) {
        Log.i("MultiDex", "install: every class is on the class path, nothing to load for " + context.getPackageName());
    }
}
