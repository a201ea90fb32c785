/*
 * Hands Moxy the fragment's already injected MediaPositionActionsPresenter, after giving it
 * screen-analytic data, rather than having Moxy build a new one. getPresenterFields returns one
 * field binder. providePresenter reads the injected field, and bind writes the instance Moxy
 * settles on back into that same field.
 */
package com.tordaria.zabava.ui.mediapositions.view

import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionActionsPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `MediaPositionActionsFragment$$PresentersBinder` : PresenterBinder<MediaPositionActionsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in MediaPositionActionsFragment>> {
        return mutableListOf(ActionsPresenterBinder())
    }

    inner class ActionsPresenterBinder : PresenterField<MediaPositionActionsFragment>
    (
        "actionsPresenter", null, MediaPositionActionsPresenter::class.java
    ) {
        override fun bind(target: MediaPositionActionsFragment, presenter: MvpPresenter<*>) {
            target.actionsPresenter = presenter as MediaPositionActionsPresenter
        }

        /**
         * This reads the lateinit presenter and deleteMessage, so injection must have run and the
         * fragment needs a context. The label reads "<position name>. <delete message>".
         */
        override fun providePresenter(delegateTarget: MediaPositionActionsFragment): MvpPresenter<*> {
            return delegateTarget.actionsPresenter.apply {
                defaultScreenAnalytic = ScreenAnalytic.Data(
                    AnalyticScreenLabelTypes.MANAGEMENT,
                    "${delegateTarget.mediaPosition.name}. ${delegateTarget.deleteMessage}"
                )
            }
        }
    }
}
