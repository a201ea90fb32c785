package com.tordaria.zabava.ui.popup.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import moxy.MvpView

/**
 * The popup screen's view; it takes only the screen analytics commands.
 */
interface IPopupView : MvpView, AnalyticView
