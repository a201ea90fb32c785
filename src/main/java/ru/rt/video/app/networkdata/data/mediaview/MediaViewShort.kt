/*
 * Carries only a page's id and name, without its blocks.
 */
package ru.rt.video.app.networkdata.data.mediaview

data class MediaViewShort(
    val id: Int,
    val name: String
)
