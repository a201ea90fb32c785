/*
 * Lets Moxy reach the presenter field of AccountSettingsFragment through one PresenterField named
 * "presenter", typed AccountSettingsPresenter, which writes a presenter into the fragment on bind
 * and reads it back when asked to provide one.
 */
package com.tordaria.zabava.ui.accountsettings.view

import com.tordaria.zabava.ui.accountsettings.presenter.AccountSettingsPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AccountSettingsFragment$$PresentersBinder` : moxy.PresenterBinder<AccountSettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AccountSettingsFragment>> =
            mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<AccountSettingsFragment>("presenter",
            null, AccountSettingsPresenter::class.java) {

        override fun bind(target: AccountSettingsFragment, presenter: MvpPresenter<*>): Unit =
                with(target) { this.presenter = presenter as AccountSettingsPresenter }

        // Returns the instance the fragment already holds and builds none of its own.
        override fun providePresenter(target: AccountSettingsFragment): MvpPresenter<*> =
                target.presenter
    }
}
