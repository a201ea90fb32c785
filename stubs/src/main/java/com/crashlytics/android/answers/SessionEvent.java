// Stand-in for Answers (com.crashlytics.android.answers, not served): one session analytics
// event, as EventsFilesManager writes it to the events file.
package com.crashlytics.android.answers;

import java.util.Map;

public final class SessionEvent {
    public enum Type {
        CUSTOM,
        PREDEFINED
    }

    public final SessionEventMetadata sessionEventMetadata;
    public final long timestamp;
    public final Type type;
    public final Map<String, String> details;
    public final String customType;
    public final Map<String, Object> customAttributes;
    public final String predefinedType;
    public final Map<String, Object> predefinedAttributes;

    public SessionEvent(SessionEventMetadata sessionEventMetadata, long timestamp, Type type,
                        Map<String, String> details, String customType,
                        Map<String, Object> customAttributes, String predefinedType,
                        Map<String, Object> predefinedAttributes) {
        this.sessionEventMetadata = sessionEventMetadata;
        this.timestamp = timestamp;
        this.type = type;
        this.details = details;
        this.customType = customType;
        this.customAttributes = customAttributes;
        this.predefinedType = predefinedType;
        this.predefinedAttributes = predefinedAttributes;
    }
}
