package com.quadenex.viewrightplayer2.services

/**
 * Class representing default video bitrate. Empty profile field means there is no specific profile for this
 * bitrate.
 */
class DefaultBitrate : Bitrate("")
