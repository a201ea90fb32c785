/*
 * Declares an abstract Room database with no DAOs or members.
 */
package ru.rt.video.app.database.download

import androidx.room.RoomDatabase

abstract class DownloadDatabase : RoomDatabase()
