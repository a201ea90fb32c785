/*
 * Reloads the media view on the given presenter each time the subscribed stream emits, ignoring
 * the emitted value.
 */
package com.tordaria.zabava.ui.mediaview.presenter

import io.reactivex.functions.Consumer

class ContentPurchasedConsumer(
    private val presenter: MediaViewPresenter
) : Consumer<Any> {

    override fun accept(t: Any?) {
        presenter.loadMediaView()
    }
}
