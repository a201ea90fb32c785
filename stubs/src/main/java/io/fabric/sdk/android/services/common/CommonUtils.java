// Stand-in for Fabric (io.fabric.sdk.android, not served): the helpers the events files code
// calls; "controlled" logging happens only in debuggable builds, through Fabric's logger.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import io.fabric.sdk.android.Fabric;

import java.io.Closeable;
import java.io.IOException;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** Closes closeable (null is skipped); a failure is logged with message, not thrown. */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Fabric.getLogger().e("Fabric", message, e);
            }
        }
    }

    /** True when the app is debuggable: only then is the controlled logging written. */
    public static boolean isClsTrace(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void logControlled(Context context, String msg) {
        if (isClsTrace(context)) {
            Fabric.getLogger().d("Fabric", msg);
        }
    }

    public static void logControlledError(Context context, String msg, Throwable tr) {
        if (isClsTrace(context)) {
            Fabric.getLogger().e("Fabric", msg, tr);
        }
    }
}
