// Moxy-generated presenter binder for SwitchDeviceGuidedStepFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.devices.view

import com.tordaria.zabava.ui.devices.presenter.SwitchDevicePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Gives Moxy the one presenter field of SwitchDeviceGuidedStepFragment, so that it can supply a
 * SwitchDevicePresenter to the fragment.
 */
class `SwitchDeviceGuidedStepFragment$$PresentersBinder` : moxy.PresenterBinder<SwitchDeviceGuidedStepFragment>() {
    override fun getPresenterFields(): List<PresenterField<in SwitchDeviceGuidedStepFragment>> {
        val presenterFields = ArrayList<PresenterField<in SwitchDeviceGuidedStepFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<SwitchDeviceGuidedStepFragment>("presenter", null, SwitchDevicePresenter::class.java) {
        override fun bind(target: SwitchDeviceGuidedStepFragment, presenter: MvpPresenter<*>) {
            // The cast matches the presenter class given to the field, SwitchDevicePresenter.
            target.presenter = presenter as SwitchDevicePresenter
        }

        override fun providePresenter(delegateTarget: SwitchDeviceGuidedStepFragment): MvpPresenter<*> {
            // Moxy calls this only when it has no stored presenter for the field. The fragment's
            // own providePresenter builds the instance, so it must already be able to do so when
            // Moxy binds.
            return delegateTarget.providePresenter()
        }
    }
}
