/*
 * Registers Callbacks objects with the application's activity lifecycle. The constructor takes the
 * application context and builds a wrapper that holds the Application. Then a(Callbacks) wraps
 * each Callbacks in a forwarder, registers it with that Application and records it in the
 * wrapper's set.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleManager {
    public final Application a;

    public ActivityLifecycleCallbacksWrapper b;

    public static class ActivityLifecycleCallbacksWrapper {
        public final Application b;

        /**
         * Each forwarder registered through a is stored here. The forwarder does not override
         * equals, so registering the same Callbacks twice adds two separate entries.
         */
        public final Set<Application.ActivityLifecycleCallbacks> a = new HashSet<>();

        public ActivityLifecycleCallbacksWrapper(Application application) {
            this.b = application;
        }
    }

    // Receives the activity lifecycle events forwarded from the application.
    public static abstract class Callbacks {
        /**
         * Subclasses must implement a, f and d, which receive the created, started and resumed
         * events. The other four events default to doing nothing.
         */
        public abstract void a(Activity activity, Bundle bundle);

        public abstract void f(Activity activity);

        public abstract void d(Activity activity);

        public void c(Activity activity) { }

        public void g(Activity activity) { }

        public void e(Activity activity, Bundle outState) { }

        public void b(Activity activity) { }
    }

    public ActivityLifecycleManager(Context context) {
        a = (Application) context.getApplicationContext();
        b = new ActivityLifecycleCallbacksWrapper(a);
    }

    /**
     * Returns true only when both the wrapper and its Application are non-null. In that case the
     * forwarder has already been registered and recorded. Otherwise nothing is registered and the
     * result is false.
     */
    public boolean a(Callbacks callbacks) {
        boolean success = false;
        if (b != null) {
            if (b.b != null) {
                ActivityLifecycleManager$ActivityLifecycleCallbacksWrapper$1 fowarder =
                        new ActivityLifecycleManager$ActivityLifecycleCallbacksWrapper$1(b, callbacks);
                b.b.registerActivityLifecycleCallbacks(fowarder);
                b.a.add(fowarder);
                success = true;
            }
        }

        return success;
    }
}
