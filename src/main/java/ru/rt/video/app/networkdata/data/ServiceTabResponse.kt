/*
 * Named tab whose target is a Target parameterised by TargetLink.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

data class ServiceTabResponse(
    val name: String,
    val target: Target<TargetLink>
)
