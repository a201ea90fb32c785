/*
 * Notified by rollFileOver with the new file's name, or with null when nothing rolled over.
 */
package io.fabric.sdk.android.services.events;

public interface EventsStorageListener {
    void onRollOver(String fileName);
}
