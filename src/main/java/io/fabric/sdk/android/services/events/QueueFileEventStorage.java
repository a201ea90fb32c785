/*
 * Keeps events in a QueueFile in a working directory and provides a send subdirectory where
 * rolled-over files are placed. Subclasses decide how those files are written through
 * createOutputStream. The constructor opens the queue file at once and creates the send directory
 * if it is absent. EventsFilesManager later replaces queueFile after copying it out.
 */
package io.fabric.sdk.android.services.events;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.QueueFile;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public abstract class QueueFileEventStorage {
    public final Context context;
    public final File directory;
    public final File storageFile;
    public final String subDirectoryName;
    public File sendDirectory;
    public QueueFile queueFile;

    /**
     * rollFileOver uses this to write the copy into the send directory.
     */
    public abstract OutputStream createOutputStream(File file) throws IOException;

    /**
     * Logs each file's name and then deletes it; a failed delete is not reported, because
     * File.delete only returns false.
     */
    public void deleteSentFiles(List<File> list) {
        for (File file : list) {
            CommonUtils.logControlled(this.context, String.format("deleting sent analytics file %s", new Object[]{file.getName()}));
            file.delete();
        }
    }

    public QueueFileEventStorage(Context context, File directory, String fileName, String subDirectoryName) throws IOException {
        this.context = context;
        this.directory = directory;
        this.subDirectoryName = subDirectoryName;
        this.storageFile = new File(this.directory, fileName);
        this.queueFile = new QueueFile(this.storageFile);
        this.sendDirectory = new File(this.directory, this.subDirectoryName);
        // mkdirs also creates any missing parent directories.
        if (!this.sendDirectory.exists()) {
            this.sendDirectory.mkdirs();
        }
    }
}
