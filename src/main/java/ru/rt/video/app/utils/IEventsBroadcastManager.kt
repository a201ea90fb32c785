package ru.rt.video.app.utils

import java.io.Serializable

interface IEventsBroadcastManager {
    /** Broadcasts the extras within this process under the given action. */
    fun sendEvent(action: String, extras: Map<String, Serializable>)

    /** Calls the receiver for every in-process broadcast with the given action. */
    fun addReceiver(action: String, receiver: IEventsReceiver)
}
