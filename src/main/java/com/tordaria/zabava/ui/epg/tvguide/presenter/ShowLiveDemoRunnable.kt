/*
 * Runnable that runs the same description trimming helper on the given presenter.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

class ShowLiveDemoRunnable(private val presenter: EpgDetailsViewPresenter) : Runnable {

    override fun run() {
        EpgDetailsViewPresenter.utils_limitDescriptionLines(this.presenter)
    }
}
