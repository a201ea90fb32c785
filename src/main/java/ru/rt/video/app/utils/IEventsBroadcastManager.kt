package ru.rt.video.app.utils

interface IEventsBroadcastManager {
    /** Calls the receiver for every in-process broadcast with the given action. */
    fun addReceiver(action: String, receiver: IEventsReceiver)
}
