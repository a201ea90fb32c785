/*
 * Base presenter for account settings change screens: subclasses supply data loading and click
 * handling, and screen analytics are always empty.
 */
package com.tordaria.zabava.ui.accountsettings.change.common

import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeView
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter

import moxy.InjectViewState

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

@InjectViewState
abstract class AccountSettingsChangePresenter : BaseMvpPresenter<AccountSettingsChangeView>() {
    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    abstract fun loadData()

    abstract fun onAcceptClick(value: String)

    abstract fun onActionClick(id: Long)

    /**
     * Loading starts here, after the base setup, so it runs once per presenter when the first view
     * attaches, not on later reattachments.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadData()
    }
}
