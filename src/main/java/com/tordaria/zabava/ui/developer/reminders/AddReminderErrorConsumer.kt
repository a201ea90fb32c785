/*
 * Handles a failed reminder creation by showing a localized error through the presenter's view
 * state, then logging the throwable. Input that isn't a Throwable fails the cast first.
 */
package com.tordaria.zabava.ui.developer.reminders

import io.reactivex.functions.Consumer
import ru.rt.video.vod.tv.R
import timber.log.Timber

class AddReminderErrorConsumer(private val presenter: ReminderDevelopPresenter): Consumer<Any> {

    override fun accept(it: Any) {
        it as Throwable
        presenter.viewState.showErrorMessage(
            presenter.resourceResolver.getString(R.string.problem_to_add_to_reminders)
        )
        Timber.e(it)
    }
}
