package com.quadenex.viewrightplayer2.services

import java.io.Serializable

/**
 * A class representing a bitrate of a video.
 *
 * @property profile profile of this bitrate
 */
abstract class Bitrate(open val profile: String) : Serializable
