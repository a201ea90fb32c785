/*
 * Declares what the push screen can show: one push, a list of pushes, the push token and a
 * new-push notice. Moxy strategies decide which of these calls are replayed to a view that
 * attaches again.
 */
package com.tordaria.zabava.ui.push.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.push.api.qa.QaPushMessage

interface IPushView : MvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showPush(message: QaPushMessage)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showPushes(pushes: List<QaPushMessage>)

    @StateStrategyType(value = SkipStrategy::class)
    fun notifyAboutNewPush()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showPushToken(token: String?)
}
