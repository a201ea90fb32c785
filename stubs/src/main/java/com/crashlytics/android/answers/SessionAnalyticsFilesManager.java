// Stand-in for Answers (com.crashlytics.android.answers, not served): the events files manager of
// session analytics, with the settings that give its roll-over size (null: the default size).
package com.crashlytics.android.answers;

import android.content.Context;

import io.fabric.sdk.android.services.common.SystemCurrentTimeProvider;
import io.fabric.sdk.android.services.events.EventsFilesManager;
import io.fabric.sdk.android.services.events.QueueFileEventStorage;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

import java.io.IOException;

public class SessionAnalyticsFilesManager extends EventsFilesManager<SessionEvent> {
    public AnalyticsSettingsData analyticsSettingsData;

    public SessionAnalyticsFilesManager(Context context, SessionEventTransform transform,
                                        SystemCurrentTimeProvider timeProvider,
                                        QueueFileEventStorage storage, int maxFiles) throws IOException {
        super(context, transform, timeProvider, storage, maxFiles);
    }
}
