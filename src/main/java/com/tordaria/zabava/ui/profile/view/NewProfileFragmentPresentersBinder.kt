/*
 * Tells Moxy how to fill NewProfileFragment.presenter through a single PresenterField named
 * "presenter" with no tag. providePresenter reuses the presenter Dagger already injected into the
 * fragment instead of constructing one, and bind writes whatever instance Moxy hands back into
 * that same field.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.profile.presenter.NewProfilePresenter
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `NewProfileFragment$$PresentersBinder` : PresenterBinder<NewProfileFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in NewProfileFragment>> =
        mutableListOf(
            object : PresenterField<NewProfileFragment>(
                "presenter",
                null,
                NewProfilePresenter::class.java
            ) {
                override fun bind(target: NewProfileFragment, presenter: MvpPresenter<*>) {
                    target.presenter = presenter as NewProfilePresenter
                }

                override fun providePresenter(delegateTag: NewProfileFragment): MvpPresenter<*> =
                    delegateTag.presenter.apply {
                        // The default analytic uses the MANAGEMENT label and the same title string
                        // the fragment shows. That string is read through the fragment, so the
                        // fragment must be attached to a context at this point.
                        defaultScreenAnalytic = ScreenAnalytic.Data(
                            AnalyticScreenLabelTypes.MANAGEMENT,
                            delegateTag.getString(R.string.new_profile_input_profile_name)
                        )
                    }
            }
        )
}
