/*
 * Tells Moxy about ProfilesListFragment's single presenter field. For the presenter it supplies
 * the instance already injected into the fragment, after attaching the screen's analytics data,
 * and bind writes that presenter back into the fragment field.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `ProfilesListFragment$$PresentersBinder` : moxy.PresenterBinder<ProfilesListFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ProfilesListFragment>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder :
        PresenterField<ProfilesListFragment>("presenter", null, ProfilesListPresenter::class.java) {
        override fun bind(target: ProfilesListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ProfilesListPresenter
        }

        // Reuses the fragment's injected presenter instead of creating a new one, so injection
        // must already have happened.
        override fun providePresenter(delegateGetPresenter: ProfilesListFragment): MvpPresenter<*> {
            return delegateGetPresenter.presenter.apply {
                // Tags the screen as MANAGEMENT, with the profile screen title and the path
                // "user/profiles".
                defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MANAGEMENT,
                    delegateGetPresenter.getString(R.string.profile_screen_title),
                    "user/profiles"
                )
            }
        }
    }
}
