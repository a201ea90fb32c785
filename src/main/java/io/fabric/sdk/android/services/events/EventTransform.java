/*
 * An empty generic interface; EventsFilesManager holds one and requires it to be non-null.
 */
package io.fabric.sdk.android.services.events;

public interface EventTransform<T> {
}
