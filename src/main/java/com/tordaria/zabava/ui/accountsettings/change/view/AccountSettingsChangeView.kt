/*
 * Contract for the account settings change screen, adding input field setup, step text, an action
 * list and result handling to the progress, navigation and analytic views it extends. The
 * interface-wide AddToEndSingleStrategy makes Moxy keep only the latest call of each method and
 * replay it to a view that attaches later.
 */
package com.tordaria.zabava.ui.accountsettings.change.view

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.NotificationResponse

@StateStrategyType(AddToEndSingleStrategy::class)
interface AccountSettingsChangeView : MvpProgressView, NavigableView, AnalyticView {

    /**
     * Overrides the interface default so an error is delivered once and not replayed on
     * reattachment.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(message: String)

    fun enableAutoAcceptForInputField(inputLength: Int)

    fun applyPasswordTransformation()

    fun showStepInfo(title: String, description: String)

    fun applyPhoneTransformation()

    fun showActions(actions: List<AccountSettingsChangeAction>, selectedId: Long)

    fun setInputTypeAsNumber()

    fun onChangeSettingsResponse(response: NotificationResponse?)
}
