/*
 * Asks the presenter's view, reached through the parent lambda, to navigate with
 * ViewHistoryCardClickedRouterLambda; it keeps no router of its own.
 */
package com.tordaria.zabava.ui.myscreen.presenter

class ViewHistoryCardClickedCallback(private val parent: ViewHistoryCardClickedLambda) : () -> Unit {
    override fun invoke() {
        val myScreenPresenter = parent.presenter
        val viewState = myScreenPresenter.viewState
        viewState.navigate(ViewHistoryCardClickedRouterLambda)
    }

}
