/*
 * Tells Moxy how to bind PushFragment's presenter through one PresenterField named "presenter"
 * with no tag. The fragment's own presenter is taken as the provided instance, and the bound
 * instance is written back to it.
 */
package com.tordaria.zabava.ui.push.view

import com.tordaria.zabava.ui.push.presenter.PushPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PushFragment$$PresentersBinder` : moxy.PresenterBinder<PushFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PushFragment>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder :
        PresenterField<PushFragment>("presenter", null, PushPresenter::class.java) {
        override fun bind(target: PushFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy binds anything other than a PushPresenter.
            target.presenter = presenter as PushPresenter
        }

        override fun providePresenter(target: PushFragment): MvpPresenter<*> {
            // Reading an unset lateinit throws here, so PushFragment must assign presenter before
            // this is asked for.
            return target.presenter
        }
    }
}
