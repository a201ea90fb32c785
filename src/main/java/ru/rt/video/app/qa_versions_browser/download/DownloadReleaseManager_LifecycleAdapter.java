/*
 * Routes lifecycle events from an observed LifecycleOwner to DownloadReleaseManager: a pause calls
 * onAppPaused and a resume calls onAppResumed.
 */
package ru.rt.video.app.qa_versions_browser.download;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DownloadReleaseManager_LifecycleAdapter implements GeneratedAdapter {
    public final DownloadReleaseManager mReceiver;

    public DownloadReleaseManager_LifecycleAdapter(DownloadReleaseManager receiver) {
        this.mReceiver = receiver;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass does nothing here; only the specific-event pass reaches the receiver.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // With a logger present, the method runs only if approveCall allows it by name;
            // without one it always runs. All other events fall through untouched.
            if (!hasLogger || logger.approveCall("onAppPaused", 1)) {
                this.mReceiver.onAppPaused();
            }
        } else if (event == Lifecycle.Event.ON_RESUME && (!hasLogger || logger.approveCall("onAppResumed", 1))) {
            this.mReceiver.onAppResumed();
        }
    }
}
