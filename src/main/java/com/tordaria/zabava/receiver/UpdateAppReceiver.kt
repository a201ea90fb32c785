/*
 * A broadcast receiver that has preference and config fields but does nothing when it receives a
 * broadcast.
 */
package com.tordaria.zabava.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordaria.zabava.utils.CorePreferences
import ru.rt.video.app.utils.IConfigProvider

class UpdateAppReceiver : BroadcastReceiver() {

    /**
     * Reading a lateinit field before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: CorePreferences

    lateinit var configProvider: IConfigProvider

    override fun onReceive(context: Context, intent: Intent) = Unit
}
