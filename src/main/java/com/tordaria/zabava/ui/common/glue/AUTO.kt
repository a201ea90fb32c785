package com.tordaria.zabava.ui.common.glue

/**
 * Automatic bitrate profile, identified by "androidtv_auto" for TvBitrate.
 */
class AUTO : TvBitrate("androidtv_auto")
