/*
 * Holds a page with its id, name and ordered list of blocks, and is Java-serializable.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

/**
 * Представление страниц
 */
data class MediaView(
    /**
     * id Страницы
     */
    val id: Int,

    /**
     * Имя страницы
     */
    val name: String,

    /**
     * Список блоков страницы
     */
    val mediaBlocks: List<MediaBlock>

) : Serializable {

    /**
     * Scans the blocks in order and returns the first match, or null when no block has that type.
     */
    fun getMediaBlockByType(type: MediaBlockType): MediaBlock? {
        return mediaBlocks.firstOrNull { it.type == type }
    }

    companion object {
        private const val serialVersionUID = 1
    }
}
