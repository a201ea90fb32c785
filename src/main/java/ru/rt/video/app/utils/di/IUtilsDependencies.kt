/*
 * Declares the platform objects and configuration source that the utilities expect to be handed
 * in, not built themselves.
 */
package ru.rt.video.app.utils.di

import android.content.Context
import android.content.pm.PackageInfo

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import ru.rt.video.app.utils.IConfigProvider

interface IUtilsDependencies {
    val context: Context
    val packageInfo: PackageInfo
    val localBroadcastManager: LocalBroadcastManager
    val configProvider: IConfigProvider
}
