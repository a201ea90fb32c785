/*
 * Serializable label pairing a color string with its text.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

data class Label(
    val color: String,
    val text: String

):Serializable
