/*
 * Sealed base for bitrate profiles, so a when over its subclasses needs no else branch.
 */
package com.tordaria.zabava.ui.common.glue

import com.quadenex.viewrightplayer2.services.Bitrate

sealed class TvBitrate(profile: String): Bitrate(profile)
