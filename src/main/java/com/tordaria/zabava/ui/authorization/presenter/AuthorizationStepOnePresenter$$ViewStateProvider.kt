/*
 * Moxy view-state provider for the step-one presenter; each getViewState call returns a new
 * AuthorizationStepOneView$$State.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.ui.authorization.view.`AuthorizationStepOneView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AuthorizationStepOnePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorizationStepOneView$$State`()
    }
}
