/*
 * An RxJava Consumer that ignores each emitted item and runs the given action.
 */
package com.tordaria.zabava.ui.error.general.view

import io.reactivex.functions.Consumer

class ErrorFragmentClosedConsumer<T>(private val action: () -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        action()
    }
}
