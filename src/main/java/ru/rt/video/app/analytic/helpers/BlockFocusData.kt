/*
 * Pairs optional screen data with an optional block-focus request.
 */
package ru.rt.video.app.analytic.helpers

import ru.rt.video.app.analytic.api.data.SendBlockFocusEventRequest

class BlockFocusData(val screenData: ScreenAnalytic.Data?, val focusEvent: SendBlockFocusEventRequest?)
