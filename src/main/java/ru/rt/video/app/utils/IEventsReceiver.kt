/*
 * Gets the Serializable extras of events EventsBroadcastManager delivers.
 */
package ru.rt.video.app.utils

import java.io.Serializable

interface IEventsReceiver {
    fun onReceiveEvent(extras: Map<String, Serializable>)
}
