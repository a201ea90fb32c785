/*
 * Lifecycle-aware contract for starting channel tracking with a callback and stopping it, by
 * default with a final request.
 */
package com.tordaria.zabava.utils.mediascope

import androidx.lifecycle.LifecycleObserver

interface IMediascopeTracker : LifecycleObserver {

    fun startTracking(channelId: Int?, callback: MediascopeTrackerCallback)

    fun stopTracking(sendRequest: Boolean = true)
}
