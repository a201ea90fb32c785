package com.tordaria.zabava.ui.common.glue

/**
 * Middle bitrate profile, identified by "androidtv_middle" for TvBitrate.
 */
class MIDDLE : TvBitrate("androidtv_middle")
