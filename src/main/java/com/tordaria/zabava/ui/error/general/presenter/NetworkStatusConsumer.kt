package com.tordaria.zabava.ui.error.general.presenter

import com.tordaria.zabava.ui.error.ErrorType
import io.reactivex.functions.Consumer

class NetworkStatusConsumer<T>(private val presenter: ErrorViewPresenter) : Consumer<T> {

    /**
     * Notifies the view once the network is connected while the error type is [ErrorType.DEFAULT].
     */
    override fun accept(t: T) {
        // Throws ClassCastException unless the observable emits Boolean, whatever T is declared
        // as.
        val isNetworkConnected = t as Boolean
        // errorType is read at each emission, so changing it later changes whether reports go out.
        if (isNetworkConnected && presenter.errorType == ErrorType.DEFAULT) {
            presenter.viewState.closeFragmentAndNotifyRetryButtonClicked(presenter.errorType)
        }
    }
}
