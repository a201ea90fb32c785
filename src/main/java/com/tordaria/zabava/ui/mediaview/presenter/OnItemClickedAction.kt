/*
 * Opens the held target as a media view through the router given to invoke; any target that is not
 * a TargetMediaView throws on the cast.
 */
package com.tordaria.zabava.ui.mediaview.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView

class OnItemClickedAction(
    val target: Target<*>
) : Function1<Router, Unit> {

    override fun invoke(router: Router) {
        router.openMediaView(target as TargetMediaView)
    }
}
