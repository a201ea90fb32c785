// Moxy-generated presenter binder for EditTransformerFragment, kept as source (no annotation processor runs in this build).
package com.tordaria.zabava.ui.service.transformer.editcomponents.view

import com.tordaria.zabava.ui.service.transformer.editcomponents.presenter.EditTransformerPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Lists the presenter fields Moxy fills on EditTransformerFragment; there is exactly one, for the
 * presenter property.
 */
class `EditTransformerFragment$$PresentersBinder` : moxy.PresenterBinder<EditTransformerFragment>() {
    override fun getPresenterFields(): List<PresenterField<in EditTransformerFragment>> {
        val presenterFields = ArrayList<PresenterField<in EditTransformerFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder :
        PresenterField<EditTransformerFragment>("presenter", null, EditTransformerPresenter::class.java) {
        override fun bind(target: EditTransformerFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EditTransformerPresenter
        }

        /**
         * Moxy calls this only when no presenter is stored yet under this field's tag, so the
         * fragment's own providePresenter decides how the presenter is built, and bind then
         * assigns it. A presenter kept across recreation skips this call.
         */
        override fun providePresenter(delegateTarget: EditTransformerFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
