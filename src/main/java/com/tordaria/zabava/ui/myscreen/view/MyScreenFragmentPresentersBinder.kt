// Moxy-generated presenter binder for MyScreenFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.myscreen.view

import com.tordaria.zabava.ui.myscreen.presenter.MyScreenPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Gives MyScreenFragment its presenter for Moxy: the fragment's own providePresenter builds it,
 * and bind stores it in the presenter field.
 */
class `MyScreenFragment$$PresentersBinder` : moxy.PresenterBinder<MyScreenFragment>() {
    override fun getPresenterFields(): List<PresenterField<in MyScreenFragment>> {
        // Capacity 1 matches the single presenter field the fragment declares.
        val presenterFields = ArrayList<PresenterField<in MyScreenFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<MyScreenFragment>("presenter", null, MyScreenPresenter::class.java) {
        override fun bind(target: MyScreenFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter's class being MyScreenPresenter, as declared in the
            // field above.
            target.presenter = presenter as MyScreenPresenter
        }

        override fun providePresenter(delegateTarget: MyScreenFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
