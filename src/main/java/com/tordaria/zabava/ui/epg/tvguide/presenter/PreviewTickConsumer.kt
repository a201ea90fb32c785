/*
 * Consumer that ignores each tick it receives and does nothing.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Consumer

// do nothing
internal object PreviewTickConsumer : Consumer<Long> {
    override fun accept(tick: Long?) = Unit
}
