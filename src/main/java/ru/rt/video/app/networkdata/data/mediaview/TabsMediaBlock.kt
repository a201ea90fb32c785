package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

/**
 * Блок с табами
 */
data class TabsMediaBlock(
    val name: String,
    /**
     * Цель, по которой будет происходить переход по табу
     */
    val target: Target<*>?,

    val abTest: AbTest?,

    /**
     * Список табов
     */
    val tabs: List<Tab>

) : MediaBlock(MediaBlockType.TABS), Serializable {

    /**
     * The name serves as the block id; the block type is always TABS.
     */
    override val id: String
        get() = name

    companion object {
        private const val serialVersionUID = 1
    }
}
