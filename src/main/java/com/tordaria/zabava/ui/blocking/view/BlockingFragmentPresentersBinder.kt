/*
 * Lets Moxy fill BlockingFragment's single presenter field. getPresenterFields returns one field
 * binder, whose providePresenter returns the fragment's existing presenter after setting its
 * blockScreen, and bind assigns the result back to the field.
 */
package com.tordaria.zabava.ui.blocking.view

import com.google.android.material.datepicker.UtcDates
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.blocking.presenter.BlockingPresenter
import ru.rt.video.app.networkdata.data.BlockScreen

class `BlockingFragment$$PresentersBinder` : moxy.PresenterBinder<BlockingFragment>() {

    override fun getPresenterFields(): List<PresenterField<in BlockingFragment>> {
        val presenterFields = ArrayList<PresenterField<in BlockingFragment>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<BlockingFragment>("presenter", null, BlockingPresenter::class.java) {

        override fun bind(target: BlockingFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BlockingPresenter
        }

        public override fun providePresenter(delegateTarget: BlockingFragment): MvpPresenter<*> {
            val blockingFragment = delegateTarget
            return blockingFragment.apply {
                // blockScreen is what UtcDates.L0 gives for the activity and the
                // EXTRA_BLOCK_SCREEN key, cast to BlockScreen; presenter must already be assigned
                // by onCreate.
                presenter.blockScreen = UtcDates.L0(requireActivity(), "EXTRA_BLOCK_SCREEN") as BlockScreen
            }.presenter
        }
    }
}
