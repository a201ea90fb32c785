/*
 * Turns session analytics events into JSON and appends them to a queue file, rolling that file
 * into the send directory when the next event would pass a byte limit. writeEvent builds the JSON
 * and checks the size against the settings limit, which is 8000 when there are no settings. If
 * needed it calls rollFileOver before appending. rollFileOver copies the queue file to a uniquely
 * named file, recreates an empty queue and notifies every registered listener. getPendingFiles
 * reads back from the send directory. Both write paths cast this to SessionAnalyticsFilesManager
 * and the transform to SessionEventTransform, so they depend on those types.
 */
package io.fabric.sdk.android.services.events;

import android.content.Context;

import com.crashlytics.android.answers.SessionAnalyticsFilesManager;
import com.crashlytics.android.answers.SessionEvent;
import com.crashlytics.android.answers.SessionEventMetadata;
import com.crashlytics.android.answers.SessionEventTransform;

import outline.text.builder.util.StringBuilderFactory;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.QueueFile;
import io.fabric.sdk.android.services.common.SystemCurrentTimeProvider;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventsFilesManager<T> {
    public final Context appContext;
    public final EventTransform<T> transform;
    public final QueueFileEventStorage fileStorage;
    public final SystemCurrentTimeProvider timeProvider;
    public final int maxFiles;
    /**
     * A copy-on-write list, so rollFileOver can iterate it while other threads add or remove
     * listeners without a ConcurrentModificationException.
     */
    public final List<EventsStorageListener> rollOverListeners = new CopyOnWriteArrayList();

    /**
     * Pairs a file with a timestamp; EventsFilesManager$1 orders these oldest first.
     */
    public static class FileWithTimestamp {
        public final File file;
        public final long timestamp;

        public FileWithTimestamp(File file, long timestamp) {
            this.file = file;
            this.timestamp = timestamp;
        }
    }

    /**
     * The application context is read from the given context, so context must be non-null; a null
     * time provider throws NullPointerException through throw null.
     */
    public EventsFilesManager(Context context, EventTransform<T> eventTransform, SystemCurrentTimeProvider systemCurrentTimeProvider, QueueFileEventStorage queueFileEventStorage, int maxFiles) throws IOException {
        this.appContext = context.getApplicationContext();
        this.transform = eventTransform;
        this.fileStorage = queueFileEventStorage;
        this.timeProvider = systemCurrentTimeProvider;
        if (this.timeProvider == null) {
            throw null;
        }
        // The current time is read but not stored.
        System.currentTimeMillis();
        this.maxFiles = maxFiles;
    }

    /**
     * Returns at most one file, because the loop stops after adding the first entry that listFiles
     * yields, and File.listFiles guarantees no order. A null fileStorage throws
     * NullPointerException.
     */
    public List<File> getPendingFiles() {
        QueueFileEventStorage queueFileEventStorage = this.fileStorage;
        if (queueFileEventStorage != null) {
            ArrayList arrayList = new ArrayList();
            for (File file : queueFileEventStorage.sendDirectory.listFiles()) {
                arrayList.add(file);
                if (arrayList.size() >= 1) {
                    break;
                }
            }
            return arrayList;
        }
        throw null;
    }

    /**
     * Returns true only when a non-empty queue file was copied to the send directory; the
     * listeners are notified on every call that does not throw.
     */
    public boolean rollFileOver() throws IOException {
        String fileName = null;
        boolean rolledOver = false;
        QueueFileEventStorage queueFileEventStorage = this.fileStorage;
        // The file is rolled over only when the queue file is not empty; otherwise nothing is
        // copied and listeners get a null name.
        if (!queueFileEventStorage.queueFile.isEmpty()) {
            UUID randomUUID = UUID.randomUUID();
            // Requires this to be a SessionAnalyticsFilesManager; any other subclass fails here
            // with ClassCastException.
            SessionAnalyticsFilesManager sessionAnalyticsFilesManager = (SessionAnalyticsFilesManager) this;
            // The name combines a random UUID and the current time in milliseconds and ends in
            // .tap, so two roll-overs are very unlikely to produce the same name.
            StringBuilder sb = StringBuilderFactory.create("sa", "_");
            sb.append(randomUUID.toString());
            sb.append("_");
            if (sessionAnalyticsFilesManager.timeProvider == null) {
                throw null;
            }
            sb.append(System.currentTimeMillis());
            sb.append(".tap");
            fileName = sb.toString();
            // The queue file is closed before its backing file is copied and deleted, and a new
            // QueueFile is opened on the same path afterwards, so later writes go into an empty
            // queue.
            queueFileEventStorage.queueFile.close();
            File file = queueFileEventStorage.storageFile;
            File rolledOverFile = new File(queueFileEventStorage.sendDirectory, fileName);
            FileInputStream fileInputStream = null;
            OutputStream outputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                outputStream = queueFileEventStorage.createOutputStream(rolledOverFile);
                // Copies the raw bytes in 1024-byte chunks until read returns -1, so the copy
                // keeps the queue file's on-disk format.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } catch (Throwable th) {
                CommonUtils.closeOrLog(fileInputStream, "Failed to close file input stream");
                CommonUtils.closeOrLog(outputStream, "Failed to close output stream");
                file.delete();
                throw th;
            }
            CommonUtils.closeOrLog(fileInputStream, "Failed to close file input stream");
            CommonUtils.closeOrLog(outputStream, "Failed to close output stream");
            file.delete();
            queueFileEventStorage.queueFile = new QueueFile(queueFileEventStorage.storageFile);
            String format = String.format(Locale.US, "generated new file %s", fileName);
            if (CommonUtils.isClsTrace(this.appContext)) {
                Fabric.getLogger().log(4, "Fabric", format);
            }
            if (timeProvider == null) {
                throw null;
            }
            System.currentTimeMillis();
            rolledOver = true;
        }
        // Each listener's exception is logged and swallowed, so the remaining listeners still run.
        for (EventsStorageListener listener : this.rollOverListeners) {
            try {
                listener.onRollOver(fileName);
            } catch (Exception e) {
                CommonUtils.logControlledError(this.appContext, "One of the roll over listeners threw an exception", e);
            }
        }
        return rolledOver;
    }

    public void writeEvent(T t) throws IOException {
        JSONObject jsonObject;
        EventTransform<T> eventTransform = this.transform;
        // A null transform throws NullPointerException; otherwise the event is cast to
        // SessionEvent, and its metadata and fields become JSON keys.
        if (((SessionEventTransform) eventTransform) != null) {
            SessionEvent sessionEvent = (SessionEvent) t;
            try {
                jsonObject = new JSONObject();
                SessionEventMetadata metadata = sessionEvent.sessionEventMetadata;
                jsonObject.put("appBundleId", metadata.appBundleId);
                jsonObject.put("executionId", metadata.executionId);
                jsonObject.put("installationId", metadata.installationId);
                jsonObject.put("limitAdTrackingEnabled", metadata.limitAdTrackingEnabled);
                jsonObject.put("betaDeviceToken", metadata.betaDeviceToken);
                jsonObject.put("buildId", metadata.buildId);
                jsonObject.put("osVersion", metadata.osVersion);
                jsonObject.put("deviceModel", metadata.deviceModel);
                jsonObject.put("appVersionCode", metadata.appVersionCode);
                jsonObject.put("appVersionName", metadata.appVersionName);
                jsonObject.put("timestamp", sessionEvent.timestamp);
                jsonObject.put("type", sessionEvent.type.toString());
                // The details, customAttributes and predefinedAttributes maps are added only when
                // non-null, so a missing map produces no key.
                if (sessionEvent.details != null) {
                    jsonObject.put("details", new JSONObject(sessionEvent.details));
                }
                jsonObject.put("customType", sessionEvent.customType);
                if (sessionEvent.customAttributes != null) {
                    jsonObject.put("customAttributes", new JSONObject(sessionEvent.customAttributes));
                }
                jsonObject.put("predefinedType", sessionEvent.predefinedType);
                if (sessionEvent.predefinedAttributes != null) {
                    jsonObject.put("predefinedAttributes", new JSONObject(sessionEvent.predefinedAttributes));
                }
            } catch (JSONException e) {
                throw new IOException(e.getMessage(), e);
            }
        } else {
            throw null;
        }
        // The size check uses the UTF-8 byte length rather than the string length, because those
        // bytes are what gets stored.
        byte[] bytes = jsonObject.toString().getBytes("UTF-8");
        int length = bytes.length;
        QueueFileEventStorage queueFileEventStorage = this.fileStorage;
        SessionAnalyticsFilesManager sessionAnalyticsFilesManager = (SessionAnalyticsFilesManager) this;
        AnalyticsSettingsData settingsData = sessionAnalyticsFilesManager.analyticsSettingsData;
        // With no settings the limit falls back to 8000 bytes.
        int flushLimit = settingsData == null ? 8000 : settingsData.maxByteSizePerFile;
        // For example, with 7990 bytes used and a 10-byte event, 7990 + 4 + 10 = 8004 exceeds
        // 8000, so the file is rolled over and the event goes into the fresh queue. An event that
        // alone passes the limit is still appended after the roll-over.
        if (queueFileEventStorage.queueFile.usedBytes() + 4 + length > flushLimit) {
            Locale locale = Locale.US;
            Object[] args = new Object[3];
            args[0] = this.fileStorage.queueFile.usedBytes();
            args[1] = length;
            AnalyticsSettingsData currentSettingsData = sessionAnalyticsFilesManager.analyticsSettingsData;
            args[2] = currentSettingsData != null ? currentSettingsData.maxByteSizePerFile : 8000;
            String format = String.format(locale, "session analytics events file is %d bytes, new event is %d bytes, this is over flush limit of %d, rolling it over", args);
            if (CommonUtils.isClsTrace(this.appContext)) {
                Fabric.getLogger().log(4, "Fabric", format);
            }
            rollFileOver();
        }
        this.fileStorage.queueFile.add(bytes);
    }
}
