/*
 * Declares a helper class built from a Context and FileUtils.
 */
package ru.rt.video.app.database.download.utils

import android.content.Context

import ru.rt.video.app.utils.FileUtils

class OfflineAssetsHelper(context: Context, fileUtils: FileUtils)
