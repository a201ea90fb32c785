// Stand-in for Fabric (io.fabric.sdk.android, not served): holds the kits and the logger of the
// one Fabric instance; it sends nothing anywhere and logs locally only.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;

public class Fabric {
    private static final Logger DEFAULT_LOGGER = new DefaultLogger();
    private static volatile Fabric singleton;

    public final Context context;
    public final Kit<?>[] kits;
    public final Logger logger;
    public final InitializationCallback<Fabric> initializationCallback;

    Fabric(Context context, Kit<?>[] kits, Logger logger, InitializationCallback<Fabric> initializationCallback) {
        this.context = context;
        this.kits = kits;
        this.logger = logger;
        this.initializationCallback = initializationCallback;
    }

    public static class Builder {
        private final Context context;
        private Kit<?>[] kits = new Kit<?>[0];
        private Logger logger = DEFAULT_LOGGER;
        private InitializationCallback<Fabric> initializationCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder kits(Kit<?>... kits) {
            this.kits = kits;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder initializationCallback(InitializationCallback<Fabric> initializationCallback) {
            this.initializationCallback = initializationCallback;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Fabric build() {
            InitializationCallback<Fabric> callback =
                initializationCallback != null ? initializationCallback : (InitializationCallback<Fabric>) InitializationCallback.a;
            return new Fabric(context.getApplicationContext(), kits, logger, callback);
        }
    }

    /** Makes fabric the one instance, unless one was set before; returns the one instance. */
    public static Fabric with(Fabric fabric) {
        synchronized (Fabric.class) {
            if (singleton != null) {
                return singleton;
            }
            singleton = fabric;
        }
        String[] identifiers = new String[fabric.kits.length];
        for (int i = 0; i < identifiers.length; i++) {
            identifiers[i] = fabric.kits[i].getIdentifier();
        }
        fabric.logger.d("Fabric", "Initializing Fabric with kits " + Arrays.toString(identifiers));
        // b is the callback's success method.
        fabric.initializationCallback.b(fabric);
        return fabric;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    /** The logger of the one instance, or a default logger before with() ran. */
    public static Logger getLogger() {
        Fabric fabric = singleton;
        return fabric != null ? fabric.logger : DEFAULT_LOGGER;
    }
}
