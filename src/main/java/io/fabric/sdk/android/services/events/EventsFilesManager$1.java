/*
 * Orders FileWithTimestamp entries by ascending timestamp, so older files come first.
 */
package io.fabric.sdk.android.services.events;

import java.util.Comparator;

public class EventsFilesManager$1 implements Comparator {
    public EventsFilesManager$1(EventsFilesManager eventsFilesManager) {
    }

    @Override
    public int compare(Object first, Object second) {
        EventsFilesManager.FileWithTimestamp fileWithTimestamp = (EventsFilesManager.FileWithTimestamp) first;
        EventsFilesManager.FileWithTimestamp fileWithTimestamp2 = (EventsFilesManager.FileWithTimestamp) second;
        // Long.compare avoids the overflow that subtracting two long timestamps and casting the
        // result to int could cause.
        return Long.compare(fileWithTimestamp.timestamp, fileWithTimestamp2.timestamp);
    }
}
