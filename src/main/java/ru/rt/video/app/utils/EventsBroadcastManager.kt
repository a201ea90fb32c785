/*
 * Carries events as broadcasts within this process. sendEvent packs a map of Serializable values
 * into an Intent's extras, and each receiver added for an action unpacks them back into a map.
 */
package ru.rt.video.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.Serializable

/**
 * Hands the serializable extras of a local broadcast to its receivers.
 */
class EventsBroadcastManager(private val localBroadcastManager: LocalBroadcastManager) : IEventsBroadcastManager {

    override fun sendEvent(action: String, extras: Map<String, Serializable>) {
        val intent = Intent(action)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        localBroadcastManager.sendBroadcast(intent)
    }

    override fun addReceiver(action: String, receiver: IEventsReceiver) {
        // Each call registers a new BroadcastReceiver, so adding the same receiver twice delivers
        // every event to it twice.
        localBroadcastManager.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val extras = intent.extras
                // Extras that are absent or not Serializable are dropped, so an event without
                // extras reaches the receiver as an empty map.
                val map = extras?.keySet()
                    ?.mapNotNull { key -> (extras.getSerializable(key))?.let { key to it } }
                    ?.toMap()
                    .orEmpty()
                receiver.onReceiveEvent(map)
            }
        }, IntentFilter(action))
    }
}
