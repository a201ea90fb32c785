/*
 * Routes the Logger interface to android.util.Log. Each level method checks isLoggable with its
 * Log priority first: 2 verbose, 3 debug, 4 info, 5 warn, 6 error. isLoggable lets a message
 * through when its priority reaches threshold a, or when the system enables that tag at that
 * level.
 */
package io.fabric.sdk.android;

import android.util.Log;

public class DefaultLogger implements Logger {
    /**
     * Minimum priority that is always written. The default of 4 (INFO) means verbose and debug
     * output appears only if the platform enables the tag.
     */
    public int a;

    public DefaultLogger() {
        a = 4;
    }

    @Override
    public void d(String s1, String s2) {
        if (isLoggable(s1, 3)) {
            Log.d(s1, s2, null);
        }
    }

    @Override
    public void d(String s1, String s2, Throwable throwable) {
        if (isLoggable(s1, 3)) {
            Log.d(s1, s2, throwable);
        }
    }

    @Override
    public void v(String s1, String s2) {
        if (isLoggable(s1, 2)) {
           Log.v(s1, s2, null);
        }
    }

    @Override
    public void w(String s1, String s2, Throwable throwable) {
        if (isLoggable(s1, 5)) {
            Log.w(s1, s2, throwable);
        }
    }

    @Override
    public void i(String s1, String s2) {
        if (isLoggable(s1, 4)) {
            Log.i(s1, s2, null);
        }
    }

    @Override
    public void e(String s1, String s2, Throwable throwable) {
        if (isLoggable(s1, 6)) {
            Log.e(s1, s2, throwable);
        }
    }

    @Override
    public void w(String s1, String s2) {
        if (isLoggable(s1, 5)) {
            Log.w(s1, s2, null);
        }
    }

    @Override
    public void e(String s1, String s2) {
        if (isLoggable(s1, 6)) {
            Log.e(s1, s2, null);
        }
    }

    @Override
    public boolean isLoggable(String s1, int i) {
        // Example with a = 4: priority 6 passes at once, without asking the system. Priority 3
        // fails the comparison and falls through to Log.isLoggable(tag, 3).
        return a <= i || Log.isLoggable(s1, i);
    }

    @Override
    public void log(int priority, String tag, String msg) {
        if (isLoggable(tag, priority)) {
            Log.println(priority, tag, msg);
        }
    }

    @Override
    public void log(int priority, String tag, String msg, boolean forceLog) {
        // A true forceLog writes the message whatever the priority or threshold.
        if (forceLog || isLoggable(tag, priority)) {
            Log.println(priority, tag, msg);
        }
    }
}
