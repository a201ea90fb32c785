/*
 * Ties the activity's lifetime to its fragment back stack: the observer is registered with a
 * lifecycle, attaches its listener only while the activity is started, and finishes the activity
 * once the last entry is popped.
 */
package com.tordaria.zabava.ui.common

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Активность закрывается, когда бэк стек становится пустым благодаря [FragmentManager.OnBackStackChangedListener]
 * во время события [Lifecycle.Event.ON_START] и снимается во время события [Lifecycle.Event.ON_STOP]
 */
class BackStackListenerObserver(private val activity: BaseActivity) : LifecycleObserver {

    /**
     * The lambda reads backStackListener only when called, so declaring that property after this
     * one is harmless.
     */
    private val listener = FragmentManager.OnBackStackChangedListener { backStackListener() }

    private val backStackListener = {
        if (activity.supportFragmentManager.backStackEntryCount == 0) {
            activity.finish()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {
        activity.supportFragmentManager.addOnBackStackChangedListener(listener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        activity.supportFragmentManager.removeOnBackStackChangedListener(listener)
    }
}
