/*
 * Closes the popup activity through the presenter's router once the auto-dismiss timer emits,
 * ignoring the emitted value.
 */
package com.tordaria.zabava.ui.popup.presenter

import io.reactivex.functions.Consumer

class AutoDismissTimerConsumer(val presenter: PopupPresenter) : Consumer<Long> {
  override fun accept(t: Long) {
    presenter.router.finishActivity()
  }
}
