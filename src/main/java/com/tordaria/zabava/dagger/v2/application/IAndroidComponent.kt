/*
 * Declares the eight platform objects the Android component exposes; DaggerAndroidComponent
 * memoizes all of them except localBroadcastManager, which it looks up on every read.
 */
package com.tordaria.zabava.dagger.v2.application

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.rt.video.player.utils.ChineseDevicesHolder

interface IAndroidComponent {

    /**
     * In DaggerAndroidComponent this is a wrapper around the application context.
     */
    val context: Context
    val notificationManager: NotificationManager
    val packageInfo: PackageInfo
    val localBroadcastManager: LocalBroadcastManager
    val packageManager: PackageManager
    val chineseDevicesHolder: ChineseDevicesHolder
    val connectivityManager: ConnectivityManager
    val applicationInfo: ApplicationInfo
}
