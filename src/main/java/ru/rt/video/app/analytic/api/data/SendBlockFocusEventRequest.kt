package ru.rt.video.app.analytic.api.data

import com.google.gson.annotations.SerializedName
import ru.rt.video.app.networkdata.data.mediaview.AbTest

/**
 * Модель запроса для событий блока.
 */
data class SendBlockFocusEventRequest(
    /**
     * Название блока.
     */
    @SerializedName("block_name")
    val blockName: String,
    /**
     * Тип блока.
     */
    @SerializedName("block_type")
    val blockType: String?,
    /**
     * Позиция блока.
     */
    @SerializedName("block_position")
    val blockPosition: Int,
    /**
     * Содержимое блока.
     */
    @SerializedName("block_content")
    val blockContent: List<BlockContent>,
    /**
     * Просматривается ли блок
     */
    @SerializedName("block_visibility")
    val blockVisibility: Int,
    /**
     * AB тест.
     */
    @SerializedName("ab_test")
    val abTest: AbTest? = null
) {
    /**
     * Описание полей для блока контента.
     */
    data class BlockContent(
        /**
         * Номер элемента контента
         */
        @SerializedName("media_item")
        val mediaItem: Int? = null,
        /**
         * Номер канала
         */
        @SerializedName("channel")
        val channel: Int? = null,
        /**
         * Номер тв-сервиса
         */
        @SerializedName("service")
        val service: Int? = null,
        /**
         * Номер записи телепрограммы
         */
        @SerializedName("epg")
        val epg: Int? = null,
        /**
         * Номер баннера
         */
        @SerializedName("banner")
        val banner: Int? = null,
        @SerializedName("karaoke_item")
        val karaokeItem: Int? = null
    )
}
