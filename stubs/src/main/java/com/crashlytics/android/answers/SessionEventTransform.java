// Stand-in for Answers (com.crashlytics.android.answers, not served): the transform
// EventsFilesManager expects; the event's JSON form is written by EventsFilesManager.writeEvent.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.events.EventTransform;

public class SessionEventTransform implements EventTransform<SessionEvent> {
}
