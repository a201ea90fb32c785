/*
 * Binds the fragment's single @InjectPresenter field for Moxy. getPresenterFields returns one
 * field descriptor, bind stores the presenter Moxy supplies into the fragment, and
 * providePresenter prepares that presenter with screen analytics data.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.profile.presenter.ProfileActionsPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

/** Default Moxy presenter binder implementation (auto generated) */
class `ProfileActionsStepFragment$$PresentersBinder` : moxy.PresenterBinder<ProfileActionsStepFragment>() {

    override fun getPresenterFields(): List<PresenterField<in ProfileActionsStepFragment>> {
        // Capacity 1 because the fragment declares one presenter field.
        val presenters = ArrayList<PresenterField<in ProfileActionsStepFragment>>(1)

        /** PresenterBinder for ProfileActionsStepFragment */
        presenters.add(PresenterBinder())
        return presenters
    }


    /** Default Moxy presenter binder */
    inner class PresenterBinder : PresenterField<ProfileActionsStepFragment>(
        "presenter",
        null,
        ProfileActionsPresenter::class.java
    ) {

        override fun bind(target: ProfileActionsStepFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ProfileActionsPresenter
        }

        override fun providePresenter(delegateProvider: ProfileActionsStepFragment): MvpPresenter<*> {
            val presenter = delegateProvider.presenter
            // Uses the MANAGEMENT label, the formatted profile name and a path built from the
            // profile id, so id 42 gives user/profiles/42. This reads the fragment arguments, so
            // they must already be set.
            presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.MANAGEMENT,
                delegateProvider.getProfileName(),
                "user/profiles/${delegateProvider.profile.id}"
            )

            return presenter
        }
    }
}
