/*
 * Immutable click record for one element. Only itemType and position are non-null, so readers must
 * handle every other field being absent.
 */
package ru.rt.video.app.analytic.helpers

import ru.rt.video.app.analytic.events.AnalyticElementTypes
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockType
import ru.rt.video.app.networkdata.data.mediaview.Target

class ElementClickAnalyticData(
    val screenData: ScreenAnalytic.Data?,
    val target: Target<*>?,
    val elementTitle: String?,
    val blockType: MediaBlockType?,
    val itemType: AnalyticElementTypes,
    val position: Int,
    val parentPosition: Int?
)
