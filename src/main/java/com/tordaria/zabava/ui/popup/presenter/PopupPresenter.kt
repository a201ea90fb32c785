/*
 * Holds the router and schedulers the popup fragment uses, plus the message and screen analytic
 * that the fragment assigns in providePresenter. The lateinit analytic must be set before
 * getScreenAnalytic is called, or the access throws.
 */
package com.tordaria.zabava.ui.popup.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.popup.view.IPopupView
import com.tordaria.zabava.utils.PopupMessage
import com.tordaria.zabava.utils.Router
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class PopupPresenter(
  val router: Router,
  val schedulers: RxSchedulersAbs
) : BaseMvpPresenter<IPopupView>() {
  lateinit var message: PopupMessage

  lateinit var defaultScreenAnalytic: ScreenAnalytic

  override fun getScreenAnalytic(): ScreenAnalytic {
    return defaultScreenAnalytic
  }
}
