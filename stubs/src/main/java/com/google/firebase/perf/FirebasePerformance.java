// Stand-in for Firebase Performance (com.google.firebase.perf, not served): collects and sends
// nothing; it only keeps whether collection is enabled.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static FirebasePerformance instance;

    private volatile boolean performanceCollectionEnabled = true;

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        performanceCollectionEnabled = enabled;
    }
}
