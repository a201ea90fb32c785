/*
 * Records, at construction time, the per-app heap limit in megabytes that
 * ActivityManager.getMemoryClass reports.
 */
package ru.rt.video.app.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManager {
    public final int memoryClass;

    public MemoryManager(Context context) {
        this.memoryClass = ((ActivityManager) context.getSystemService("activity")).getMemoryClass();
    }
}
