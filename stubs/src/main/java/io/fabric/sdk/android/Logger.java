// Stand-in for Fabric (io.fabric.sdk.android, not served): the logger Fabric and its kits write
// to (DefaultLogger prints to logcat, SilentLogger drops everything).
package io.fabric.sdk.android;

public interface Logger {
    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void v(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void e(String tag, String msg);

    boolean isLoggable(String tag, int level);

    void log(int priority, String tag, String msg);

    void log(int priority, String tag, String msg, boolean forceLog);
}
