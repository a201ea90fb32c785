package ru.rt.video.app.utils

import android.content.Context

/**
 * Gives network code the application context, for example to reach ConnectivityManager.
 */
class ConnectionUtils(val context: Context)
