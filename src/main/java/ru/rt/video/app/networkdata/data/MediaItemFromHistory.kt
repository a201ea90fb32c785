/*
 * Wraps a MediaItem taken from history, delegating equality, hashing and the text form entirely to
 * that item.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MediaItemFromHistory(val mediaItem: MediaItem) : Serializable {

    override fun equals(other: Any?) =
        this === other || other is MediaItemFromHistory && other.mediaItem == mediaItem

    override fun hashCode(): Int = mediaItem.hashCode()

    override fun toString(): String = "MediaItemFromHistory(mediaItem=$mediaItem)"
}
