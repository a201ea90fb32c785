// Stand-in for Fabric (io.fabric.sdk.android, not served): a logger that writes nothing.
package io.fabric.sdk.android;

public class SilentLogger implements Logger {
    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
    }

    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
    }

    @Override
    public void i(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
    }

    @Override
    public void w(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg) {
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return false;
    }

    @Override
    public void log(int priority, String tag, String msg) {
    }

    @Override
    public void log(int priority, String tag, String msg, boolean forceLog) {
    }
}
