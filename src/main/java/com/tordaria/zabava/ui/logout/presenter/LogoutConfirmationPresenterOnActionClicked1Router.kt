/*
 * Router callback run after a successful logout; it opens the main screen targeted at the screen
 * item TargetScreenName.MY.
 */
package com.tordaria.zabava.ui.logout.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName

object LogoutConfirmationPresenterOnActionClicked1Router : Function1<Router, Unit> {
    override fun invoke(router: Router) {
        router.openMainWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }
}
