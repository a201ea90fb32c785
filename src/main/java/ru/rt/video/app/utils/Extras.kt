package ru.rt.video.app.utils

/**
 * What a content card shows besides the item itself: a label, the viewed mark, the watch progress
 * (progress for programmes and episodes, progressPosition for media items), whether the favorite
 * badge may be shown, and the IMDb rating.
 */
data class Extras(
    val label: ExtraLabel? = null,
    val descriptionExtraLabels: ExtraLabel? = null,
    val viewed: Boolean = false,
    val progress: Int = 0,
    val progressPosition: Int = 0,
    val favorite: Boolean = true,
    val ratingImdb: String? = null
)

data class ExtraLabel(val text: String, val iconRes: Int)
