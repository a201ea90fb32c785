package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

/**
 * Представление полки
 */
data class ShelfMediaBlock(
    /**
     * Имя полки
     */
    val name: String,
    /**
     * Цель, по которой будет происходить переход по полке
     */
    val target: Target<*>?,

    val abTest: AbTest?,

    /**
     * Список медиа-айтемов полки
     */
    var items: List<MediaBlockBaseItem<*>>

) : MediaBlock(MediaBlockType.CONTENT), Serializable {

    /**
     * The shelf name serves as the block id, so names should be unique within a page.
     */
    override val id: String
        get() = name

    /**
     * Recomputed on each read, keeping list order; it is empty when no service items exist.
     */
    val serviceBlockItems: List<MediaBlockServiceItem>
        get() = items.filterIsInstance<MediaBlockServiceItem>()

    val isEmpty: Boolean
        get() = items.isEmpty()

    companion object {
        private const val serialVersionUID = 1
    }
}
