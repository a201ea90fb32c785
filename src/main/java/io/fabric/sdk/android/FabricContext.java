/*
 * A ContextWrapper that keeps one component's storage separate from the rest. The files, cache and
 * external directories, and the database path, each get a subdirectory named by a.
 * SharedPreferences names get prefix b followed by a colon. Both openOrCreateDatabase overloads go
 * through getDatabasePath, so databases also land in that subdirectory, which is created on
 * demand.
 */
package io.fabric.sdk.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;

public class FabricContext extends ContextWrapper {
    public final String b;
    public final String a;

    public FabricContext(Context base, String prefix, String fileStoreName) {
        super(base);
        this.b = prefix;
        this.a = fileStoreName;
    }

    @Override
    public File getCacheDir() {
        return new File(super.getCacheDir(), a);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Example: with prefix "kit" and name "settings", the preferences file is opened as
        // "kit:settings".
        return super.getSharedPreferences(b + ":" + name, mode);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public File getExternalCacheDir() {
        return new File(super.getExternalCacheDir(), a);
    }

    @Override
    public File getFilesDir() {
        return new File(super.getFilesDir(), a);
    }

    @Override
    public File getDatabasePath(String name) {
        // Takes the directory that the base context would use for databases and appends
        // subdirectory a. mkdirs creates it if it is absent; if the directory already exists, it
        // has no effect. The result is that directory plus the database name.
        File cacheDirWithPrefix = new File(super.getDatabasePath(name).getParentFile(), a);
        cacheDirWithPrefix.mkdirs();
        return new File(cacheDirWithPrefix, name);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public File getExternalFilesDir(String type) {
        return new File(super.getExternalFilesDir(type), a);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is ignored. The database is opened or created at the redirected path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Same redirection, passing the path as a string together with the supplied error handler.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
