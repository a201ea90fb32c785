// Moxy-generated presenter binder for AccountSettingsChangeFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.accountsettings.change.view

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Registers one presenter field with Moxy, named "presenter", with a null tag and the type
 * AccountSettingsChangePresenter. Moxy calls providePresenter to get the instance from the
 * fragment's own providePresenter(). It then calls bind to store that instance in
 * target.presenter. The cast in bind throws ClassCastException if the fragment ever provides a
 * presenter of another type.
 */
class `AccountSettingsChangeFragment$$PresentersBinder` : moxy.PresenterBinder<AccountSettingsChangeFragment>() {
    override fun getPresenterFields(): List<PresenterField<in AccountSettingsChangeFragment>> {
        val presenterFields = ArrayList<PresenterField<in AccountSettingsChangeFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<AccountSettingsChangeFragment>("presenter", null, AccountSettingsChangePresenter::class.java) {
        override fun bind(target: AccountSettingsChangeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AccountSettingsChangePresenter
        }

        override fun providePresenter(delegateTarget: AccountSettingsChangeFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
