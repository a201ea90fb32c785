/*
 * On a failed switch the user sees a fixed problem-to-switch message, while the resolved message
 * for the actual throwable goes only to the debug log.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Consumer
import ru.rt.video.vod.tv.R
import timber.log.Timber

class SwitchProfileErrorConsumer(private val presenter: ProfileActionsPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.viewState.showError(presenter.resourceResolver.getString(R.string.problem_to_switch_profile))
        Timber.d(error, presenter.errorMessageResolver.getErrorMessage(error))
    }
}
