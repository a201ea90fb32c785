/*
 * Tells Moxy how to reach the fragment's one presenter property: getPresenterFields returns a
 * single PresenterBinder, whose bind casts and stores a RemindersListPresenter into the fragment
 * and whose providePresenter reads it back.
 */
package com.tordaria.zabava.ui.reminders.view

import com.tordaria.zabava.ui.reminders.presenter.RemindersListPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `RemindersListFragment$$PresentersBinder` : moxy.PresenterBinder<RemindersListFragment>() {
    public override fun getPresenterFields(): List<PresenterField<in RemindersListFragment>> {
        val list = ArrayList<PresenterField<in RemindersListFragment>>(1)
        list.add(
            PresenterBinder()
        )
        return list
    }

    public inner class PresenterBinder constructor() : PresenterField<Any>(
        "presenter",
        null,
        RemindersListPresenter::class.java
    ) {
        public override fun bind(
            target: Any,
            presenter: MvpPresenter<*>
        ) {
            (target as RemindersListFragment).presenter = presenter as RemindersListPresenter
        }

        /**
         * Reading this before onCreate assigns the lateinit property throws
         * UninitializedPropertyAccessException, and a target of any other class fails the cast.
         */
        public override fun providePresenter(delegated: Any): MvpPresenter<*> =
            (delegated as RemindersListFragment).presenter
    }
}
