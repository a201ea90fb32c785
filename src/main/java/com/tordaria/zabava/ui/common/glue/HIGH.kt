package com.tordaria.zabava.ui.common.glue

import com.tordaria.zabava.ui.MainActivity

/**
 * Uses bypassId only when bitrateFix is set, else "androidtv_max".
 */
class HIGH: TvBitrate(MainActivity.bypassId?.takeIf { _ ->
        return@takeIf MainActivity.bitrateFix
    } ?: "androidtv_max")
