/*
 * Declares what the reminders presenter can show: the EPG list, kept as the last value and
 * replayed on reattach, and success and error messages, which are skipped when no view is
 * attached.
 */
package com.tordaria.zabava.ui.developer.reminders

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.Epg

interface ReminderDevelopView: MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoadedData(epgs: List<Epg>)

    @StateStrategyType(SkipStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showErrorMessage(message: String)
}
