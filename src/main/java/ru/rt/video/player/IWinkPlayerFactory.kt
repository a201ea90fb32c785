/*
 * Builds a playback player suited to a given content descriptor.
 */
package ru.rt.video.player

import ru.rt.video.player.data.ContentInfo

interface IWinkPlayerFactory {
    fun create(contentInfo: ContentInfo): BaseWinkPlayer
}
