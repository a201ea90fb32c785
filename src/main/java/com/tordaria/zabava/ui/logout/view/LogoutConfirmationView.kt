/*
 * Lists what the logout confirmation presenter can tell its screen: an error, a success message
 * and a navigation step run on the Router, plus the analytics calls from AnalyticView.
 */
package com.tordaria.zabava.ui.logout.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.utils.Router
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface LogoutConfirmationView : MvpView, AnalyticView {
    fun showError(error: String)

    fun showSuccess(message: String)

    fun withRouter(lambda: Router.() -> Unit)
}
