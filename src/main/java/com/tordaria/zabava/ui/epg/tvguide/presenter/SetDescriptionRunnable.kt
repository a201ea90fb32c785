/*
 * Runnable that trims the presenter's description to the lines fitting its height.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

class SetDescriptionRunnable(private val presenter: EpgDetailsViewPresenter, element: String) : Runnable {

    override fun run() {
        EpgDetailsViewPresenter.utils_limitDescriptionLines(this.presenter)
    }
}
