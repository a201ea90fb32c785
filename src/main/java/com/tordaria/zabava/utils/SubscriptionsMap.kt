package com.tordaria.zabava.utils

import android.util.SparseArray
import io.reactivex.disposables.Disposable

/**
 * Subscriptions of card views, kept under a key of the view (its hash code), so rebinding or
 * unbinding a view can dispose what it started.
 */
class SubscriptionsMap {

    val map = SparseArray<Disposable>()

    /**
     * Disposes the subscription held under key, if any, and drops it.
     */
    fun remove(key: Int) {
        map.get(key)?.dispose()
        map.remove(key)
    }
}
