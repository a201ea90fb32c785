/*
 * Binds the presenter field of ErrorFragment for Moxy. getPresenterFields hands Moxy one
 * PresenterField. Its providePresenter fills the fragment's injected presenter from the fragment
 * arguments, and its bind writes the presenter Moxy holds back onto the fragment.
 */
package com.tordaria.zabava.ui.error.general.view

import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.presenter.ErrorViewPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `ErrorFragment$$PresentersBinder` : moxy.PresenterBinder<ErrorFragment>() {

    inner class PresenterBinder : PresenterField<ErrorFragment>("presenter", null, ErrorViewPresenter::class.java) {
        override fun bind(target: ErrorFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ErrorViewPresenter
        }

        /**
         * Returns the presenter already injected into the fragment rather than creating one, so
         * injection must finish before this is called.
         */
        override fun providePresenter(target: ErrorFragment): MvpPresenter<*> {
            val fragment = target
            val presenter = fragment.presenter

            val arguments = fragment.arguments
            if (arguments != null) {
                presenter.title = arguments.getString("KEY_MAIN_MESSAGE")
                presenter.message = arguments.getString("KEY_ADDITIONAL_MESSAGE")
                // The cast is to a non-null type, so it throws if KEY_ERROR_TYPE is absent or
                // holds something other than an ErrorType.
                presenter.errorType = arguments.getSerializable("KEY_ERROR_TYPE") as ErrorType
                // The screen label falls back to an empty string when no main message was passed.
                presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MESSAGE, presenter.title ?: "")
            }

            return presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in ErrorFragment>> {
        val presenters = ArrayList<PresenterField<in ErrorFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
