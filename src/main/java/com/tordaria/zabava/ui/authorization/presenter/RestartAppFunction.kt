/*
 * Singleton Router action that reopens the main screen with a TargetScreen pointing at the MY
 * screen item.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName

object RestartAppFunction : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openMainWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }
}
