/*
 * Tells Moxy which field of DeleteProfileFragment holds its presenter and how to supply it. The
 * single entry is named "presenter" and has a null tag. providePresenter hands back the
 * Dagger-injected instance from the fragment instead of creating one. bind writes whichever
 * presenter Moxy settles on back into that same field.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.profile.presenter.DeleteProfilePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `DeleteProfileFragment$$PresentersBinder` : PresenterBinder<DeleteProfileFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DeleteProfileFragment>> {
        val presenters =
            java.util.ArrayList<PresenterField<in DeleteProfileFragment>>(1)!!.apply {
                add(
                    object : PresenterField<DeleteProfileFragment>(
                        "presenter",
                        null,
                        DeleteProfilePresenter::class.java
                    ) {
                        override fun bind(target: DeleteProfileFragment, presenter: MvpPresenter<*>) {
                            target.presenter =
                                presenter as DeleteProfilePresenter
                        }

                        override fun providePresenter(target: DeleteProfileFragment): MvpPresenter<*> {
                            return target.presenter.apply {
                                // Labels the screen for analytics as MANAGEMENT, with the
                                // confirmation text as its name. This needs the profile argument
                                // to be readable at this point.
                                this.defaultScreenAnalytic = ScreenAnalytic.Data(
                                    AnalyticScreenLabelTypes.MANAGEMENT,
                                    target.getConfirmationText()
                                )
                            }
                        }
                    }
                )
            }
        return presenters
    }

}
