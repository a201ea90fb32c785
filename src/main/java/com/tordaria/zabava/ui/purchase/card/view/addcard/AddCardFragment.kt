/*
 * Shows a plain add-card screen whose title, description and button label come from fixed string
 * resources, with no branching on purchase or refill. Each call to sendAnalytic passes the data to
 * the parent and also keeps it in the inherited analyticData, so getScreenData returns the most
 * recent data or null before any has been sent.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.screenanalyticdata.IScreenAnalyticData
import ru.rt.video.vod.tv.R

class AddCardFragment : BaseCreateCardFragment(), IScreenAnalyticData {

    override fun getScreenData(): ScreenAnalytic.Data? = analyticData

    override fun sendAnalytic(analyticData: ScreenAnalytic.Data) {
        super.sendAnalytic(analyticData)
        this.analyticData = analyticData
    }

    override fun getNextButtonTitleRes(): Int {
        return R.string.buy_with_card_fragment_action_button_add
    }

    override fun getDescription(): String {
        return getString(R.string.add_card_fragment_description)
    }

    override fun getTitle(): String {
        return getString(R.string.add_card_fragment_title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
