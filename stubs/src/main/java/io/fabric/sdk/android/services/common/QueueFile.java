// Stand-in for Fabric (io.fabric.sdk.android, not served): a file that queues byte records.
// Layout: a 4-byte record count, then each record as a 4-byte length and its bytes.
package io.fabric.sdk.android.services.common;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class QueueFile implements Closeable {
    private static final int HEADER_LENGTH = 4;

    private final RandomAccessFile raf;
    private int elementCount;
    private long fileLength;

    /** Opens file, creating an empty queue when it is missing or shorter than the header. */
    public QueueFile(File file) throws IOException {
        raf = new RandomAccessFile(file, "rw");
        if (raf.length() < HEADER_LENGTH) {
            raf.setLength(0);
            raf.writeInt(0);
        }
        raf.seek(0);
        elementCount = raf.readInt();
        fileLength = raf.length();
    }

    /** Appends data as one record. */
    public synchronized void add(byte[] data) throws IOException {
        raf.seek(fileLength);
        raf.writeInt(data.length);
        raf.write(data);
        fileLength += HEADER_LENGTH + data.length;
        elementCount++;
        raf.seek(0);
        raf.writeInt(elementCount);
    }

    public synchronized boolean isEmpty() {
        return elementCount == 0;
    }

    /** Bytes the file takes, header and record lengths included. */
    public synchronized int usedBytes() {
        return (int) fileLength;
    }

    @Override
    public synchronized void close() throws IOException {
        raf.close();
    }
}
