/*
 * Adapts the platform's Application.ActivityLifecycleCallbacks to
 * ActivityLifecycleManager.Callbacks by calling one method of the held Callbacks per event:
 * created goes to a, started to f, resumed to d, paused to c, stopped to g, saving state to e, and
 * destroyed to b. ActivityLifecycleManager.a builds one of these for every registration.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Forwards each lifecycle event to the registered callbacks.
public class ActivityLifecycleManager$ActivityLifecycleCallbacksWrapper$1 implements Application.ActivityLifecycleCallbacks {
    /**
     * The target of every event. It is set once in the constructor and never replaced.
     */
    public final ActivityLifecycleManager.Callbacks b;

    /**
     * The wrapper argument is not stored; only the callbacks are kept.
     */
    public ActivityLifecycleManager$ActivityLifecycleCallbacksWrapper$1(ActivityLifecycleManager.ActivityLifecycleCallbacksWrapper callbacksWrapper, ActivityLifecycleManager.Callbacks callbacks) {
        this.b = callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        b.a(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        b.f(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        b.d(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        b.c(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        b.g(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        b.e(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        b.b(activity);
    }
}
