/*
 * Lets Moxy fill the presenter field of DevicesListFragment: the single PresenterBinder gives Moxy
 * the instance already injected into the fragment, after setting its default screen analytics, and
 * bind later writes the instance Moxy keeps back into that field.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.ui.devices.presenter.DevicesListPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `DevicesListFragment$$PresentersBinder` : moxy.PresenterBinder<DevicesListFragment>() {

    class PresenterBinder : PresenterField<DevicesListFragment>(
        "presenter", null, DevicesListPresenter::class.java
    ) {
        override fun bind(target: DevicesListFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as DevicesListPresenter
        }

        override fun providePresenter(delegateTarget: DevicesListFragment): MvpPresenter<*> {
            delegateTarget.run {
                // The analytics title comes from getScreenTitle, so it follows the
                // ARG_SWITCH_DEVICE argument as it is when Moxy first asks for the presenter.
                this.presenter.defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MANAGEMENT,
                    getScreenTitle(), "user/devices"
                )
                return this.presenter
            }
        }
    }

    override fun getPresenterFields(): List<PresenterField<in DevicesListFragment>> {
        // Sized for the one presenter field.
        val presenterBinders = ArrayList<PresenterField<in DevicesListFragment>>(1)
        presenterBinders += PresenterBinder()
        return presenterBinders
    }
}
