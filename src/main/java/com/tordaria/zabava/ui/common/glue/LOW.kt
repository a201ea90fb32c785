package com.tordaria.zabava.ui.common.glue

/**
 * Lowest bitrate profile, identified by "androidtv_min" for TvBitrate.
 */
class LOW : TvBitrate("androidtv_min")
