// Moxy-generated presenter binder for RemindersDevelopFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.developer.reminders

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Gives Moxy the fragment's single presenter field, so that Moxy can create or restore
 * ReminderDevelopPresenter and set it on the fragment.
 */
class `RemindersDevelopFragment$$PresentersBinder` : moxy.PresenterBinder<RemindersDevelopFragment>() {
    override fun getPresenterFields(): List<PresenterField<in RemindersDevelopFragment>> {
        val presenterFields = ArrayList<PresenterField<in RemindersDevelopFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<RemindersDevelopFragment>("presenter", null, ReminderDevelopPresenter::class.java) {
        override fun bind(target: RemindersDevelopFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field is declared with
            // ReminderDevelopPresenter::class.java.
            target.presenter = presenter as ReminderDevelopPresenter
        }

        override fun providePresenter(delegateTarget: RemindersDevelopFragment): MvpPresenter<*> {
            // Moxy calls this factory only when it has no stored presenter for the field.
            return delegateTarget.createRemindersDevelopPresenter()
        }
    }
}
