/*
 * Binds the fragment's presenter through Moxy with a single field, named "presenter", with a null
 * tag and typed as DeleteDevicesPresenter. providePresenter does not build a presenter: it hands
 * back the fragment's own injected instance after giving it a default screen analytic. bind then
 * writes the presenter Moxy holds back into that same field.
 */
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.ui.devices.presenter.DeleteDevicesPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `DeleteDeviceGuidedStepFragment$$PresentersBinder` :
    moxy.PresenterBinder<DeleteDeviceGuidedStepFragment>() {
    /**
     * A new list holding one binder is built on each call.
     */
    override fun getPresenterFields() =
        arrayListOf<PresenterField<in DeleteDeviceGuidedStepFragment>>(
            PresenterBinder()
        )

    inner class PresenterBinder :
        PresenterField<DeleteDeviceGuidedStepFragment>(
            "presenter",
            null,
            DeleteDevicesPresenter::class.java
        ) {
        override fun bind(target: DeleteDeviceGuidedStepFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DeleteDevicesPresenter
        }

        override fun providePresenter(delegateTarget: DeleteDeviceGuidedStepFragment): MvpPresenter<*> {
            // Reads the lateinit presenter, so injection must already have assigned it, and reads
            // the lazy deviceInfo, so the fragment needs its arguments; for a terminal named "TV"
            // the label is the fixed prefix followed by "TV".
            return delegateTarget.presenter.apply {
                defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MANAGEMENT,
                    "Удаление устройства " + delegateTarget.deviceInfo.terminalName
                )
            }
        }

    }
}
