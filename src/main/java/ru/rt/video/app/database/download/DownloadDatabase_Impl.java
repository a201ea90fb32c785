/*
 * Room database implementation backing a single table, OfflineAsset, whose rows pair a media item
 * with one of its assets and hold a download state, a directory path, sizes and positions.
 * createOpenHelper hands Room a delegate that creates and drops the schema, checks it after
 * migrations, and starts the invalidation tracker when the database opens. The helper itself comes
 * from the configuration's factory. clearAllTables empties the table in a transaction, then
 * checkpoints the write-ahead log and vacuums.
 */
package ru.rt.video.app.database.download;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DownloadDatabase_Impl extends DownloadDatabase {

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables or views, so the tracker
        // observes OfflineAsset alone.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "OfflineAsset");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room's delegate takes the schema version, here 7. The first hash after the delegate must
        // equal the one written into room_master_table in createAllTables, because Room compares
        // the two on open.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only the columns without NOT NULL, such as mediaItemPosterBgColor and assetUrl,
                // may hold null. AUTOINCREMENT assigns id when a row is inserted without one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineAsset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaItemId` INTEGER NOT NULL, `mediaItemName` TEXT NOT NULL, `mediaItemType` TEXT NOT NULL, `mediaItemLogo` TEXT NOT NULL, `mediaItemPosterBgColor` TEXT, `mediaItemScreenshots` TEXT, `mediaItemAgeLevelName` TEXT, `assetId` INTEGER NOT NULL, `assetIfn` TEXT, `assetUrl` TEXT, `assetQuality` TEXT NOT NULL, `state` TEXT NOT NULL, `fullDirPath` TEXT NOT NULL, `totalFileSize` INTEGER NOT NULL, `lastPausedPosition` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isChild` INTEGER NOT NULL)");
                // A second row with the same mediaItemId and assetId pair violates this unique
                // index. One media item can therefore have several assets, but each asset only
                // once.
                db.execSQL("CREATE UNIQUE INDEX `index_OfflineAsset_mediaItemId_assetId` ON `OfflineAsset` (`mediaItemId`, `assetId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6449cc2a4cccf4734a993c67e751abf')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // SQLite drops the table's index together with the table, so this single statement
                // clears the whole schema.
                db.execSQL("DROP TABLE IF EXISTS `OfflineAsset`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    int callbackCount = callbacks.size();
                    for (int i = 0; i < callbackCount; i++) {
                        callbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is stored before the tracker is initialised on it and before
                // the registered callbacks are told it opened.
                mDatabase = db;
                DownloadDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    int callbackCount = callbacks.size();
                    for (int i = 0; i < callbackCount; i++) {
                        callbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers after a migration; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // Describes the expected shape of the table. The boolean is the NOT NULL flag, and
                // the number is the primary key position: 1 for id and 0 for every other column.
                HashMap<String, TableInfo.Column> columnsOfflineAsset = new HashMap<>(18);
                columnsOfflineAsset.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                columnsOfflineAsset.put("mediaItemId", new TableInfo.Column("mediaItemId", "INTEGER", true, 0));
                columnsOfflineAsset.put("mediaItemName", new TableInfo.Column("mediaItemName", "TEXT", true, 0));
                columnsOfflineAsset.put("mediaItemType", new TableInfo.Column("mediaItemType", "TEXT", true, 0));
                columnsOfflineAsset.put("mediaItemLogo", new TableInfo.Column("mediaItemLogo", "TEXT", true, 0));
                columnsOfflineAsset.put("mediaItemPosterBgColor", new TableInfo.Column("mediaItemPosterBgColor", "TEXT", false, 0));
                columnsOfflineAsset.put("mediaItemScreenshots", new TableInfo.Column("mediaItemScreenshots", "TEXT", false, 0));
                columnsOfflineAsset.put("mediaItemAgeLevelName", new TableInfo.Column("mediaItemAgeLevelName", "TEXT", false, 0));
                columnsOfflineAsset.put("assetId", new TableInfo.Column("assetId", "INTEGER", true, 0));
                columnsOfflineAsset.put("assetIfn", new TableInfo.Column("assetIfn", "TEXT", false, 0));
                columnsOfflineAsset.put("assetUrl", new TableInfo.Column("assetUrl", "TEXT", false, 0));
                columnsOfflineAsset.put("assetQuality", new TableInfo.Column("assetQuality", "TEXT", true, 0));
                columnsOfflineAsset.put("state", new TableInfo.Column("state", "TEXT", true, 0));
                columnsOfflineAsset.put("fullDirPath", new TableInfo.Column("fullDirPath", "TEXT", true, 0));
                columnsOfflineAsset.put("totalFileSize", new TableInfo.Column("totalFileSize", "INTEGER", true, 0));
                columnsOfflineAsset.put("lastPausedPosition", new TableInfo.Column("lastPausedPosition", "INTEGER", true, 0));
                columnsOfflineAsset.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                columnsOfflineAsset.put("isChild", new TableInfo.Column("isChild", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> foreignKeysOfflineAsset = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesOfflineAsset = new HashSet<>(1);
                indicesOfflineAsset.add(new TableInfo.Index("index_OfflineAsset_mediaItemId_assetId", true, Arrays.asList("mediaItemId", "assetId")));
                TableInfo infoOfflineAsset = new TableInfo("OfflineAsset", columnsOfflineAsset, foreignKeysOfflineAsset, indicesOfflineAsset);
                TableInfo existingOfflineAsset = TableInfo.read(db, "OfflineAsset");
                // TableInfo equality compares columns, foreign keys and indices. For example, a
                // migration that left mediaItemPosterBgColor NOT NULL would read back with the
                // flag true against the expected false and fail here, reporting both descriptions.
                if (!infoOfflineAsset.equals(existingOfflineAsset)) {
                    throw new IllegalStateException("Migration didn't properly handle OfflineAsset(ru.rt.video.app.database.download.entity.OfflineAsset).\n Expected:\n" + infoOfflineAsset + "\n Found:\n" + existingOfflineAsset);
                }
            }
        }, "b6449cc2a4cccf4734a993c67e751abf", "12fa41546f7e5e2c5652bb1ff4864538");
        // The helper configuration carries only the context, the database name and the Room
        // callback. The actual helper is produced by whichever factory the configuration holds.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(callback);
        SupportSQLiteOpenHelper.Configuration _contextConfiguration = builder.build();
        return configuration.sqliteOpenHelperFactory.create(_contextConfiguration);
    }

    @Override
    public void clearAllTables() {
        // Room's check rejects calls on the main thread unless the configuration allows
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, the transaction ends without being marked successful, so the
            // table keeps its rows.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `OfflineAsset`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint moves write-ahead log pages into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an enclosing
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
