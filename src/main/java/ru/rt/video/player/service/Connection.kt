/*
 * Binds an activity to the video service. Once the binder turns out to be an IVideoService, it is
 * handed to the callback and the connection starts observing the activity lifecycle. On the
 * activity's ON_STOP it stops observing and unbinds itself, so the service must be bound again
 * after each stop.
 */
package ru.rt.video.player.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent

class Connection(
        private val activity: FragmentActivity,
        private val callback: (IVideoService) -> Unit
) : ServiceConnection, LifecycleObserver {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A binder of any other type is ignored: the callback does not run and no lifecycle
        // observer is added.
        if (binder is IVideoService) {
            callback(binder)
            activity.lifecycle.addObserver(this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        (activity.lifecycle as LifecycleRegistry).removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        (activity.lifecycle as LifecycleRegistry).removeObserver(this)
        activity.unbindService(this)
    }
}
