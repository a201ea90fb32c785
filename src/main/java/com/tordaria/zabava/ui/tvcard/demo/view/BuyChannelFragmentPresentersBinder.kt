/*
 * Connects Moxy to the fragment's presenter field. providePresenter does not create a new
 * instance; it returns the Dagger-injected presenter after giving it the channel from the fragment
 * arguments and the screen analytics data. bind writes the presenter Moxy hands back into the same
 * field.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

class `BuyChannelFragment$$PresentersBinder` : moxy.PresenterBinder<BuyChannelFragment>() {

    override fun getPresenterFields() = listOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<BuyChannelFragment>(
        "presenter", null, BuyChannelPresenter::class.java) {

        override fun bind(target: BuyChannelFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BuyChannelPresenter
        }

        override fun providePresenter(target: BuyChannelFragment) = target.presenter.apply {
            // The channel must be set first, because getPurchaseStatus(channel) in the analytics
            // data reads it. The path falls back to "" when service is null.
            channel = target.channelParam
            defaultScreenAnalytic = ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.MESSAGE,
                getPurchaseStatus(channel),
                service?.let { "user/services/${it.id}" } ?: ""
            )
        }
    }
}
