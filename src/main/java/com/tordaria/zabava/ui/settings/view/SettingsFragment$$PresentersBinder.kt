/*
 * Tells Moxy how to get and store the fragment's single presenter. providePresenter reuses the
 * injected target.presenter after giving it screen analytics, and bind writes the instance Moxy
 * holds back into that field.
 */
package com.tordaria.zabava.ui.settings.view

import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.vod.tv.R

class `SettingsFragment$$PresentersBinder` : moxy.PresenterBinder<SettingsFragment>() {

    override fun getPresenterFields() = listOf<PresenterField<in SettingsFragment>>(
        PresenterBinder()
    )

    inner class PresenterBinder :
        moxy.presenter.PresenterField<SettingsFragment>("presenter", null, SettingsPresenter::class.java) {


        override fun bind(target: SettingsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes any other presenter type.
            target.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(target: SettingsFragment): MvpPresenter<*> {
            val presenter = target.presenter
            val title = target.getString(R.string.settings_screen_title)
            // Setting this here means defaultScreenAnalytic is ready before Moxy first uses the
            // presenter. getString needs the fragment to be attached.
            presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MANAGEMENT, title)
            return presenter
        }
    }
}
