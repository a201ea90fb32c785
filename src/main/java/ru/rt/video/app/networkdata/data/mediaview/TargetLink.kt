package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable
import ru.rt.video.app.networkdata.data.MediaItemType

/**
 * Описывает виды цели deeplink'a.
 */
sealed class TargetLink : Serializable {

    /**
     * Java serialization checks each class separately, so every subclass below is written with its
     * own class identifier: adding, removing or retyping a property of a subclass can make already
     * stored instances of that subclass unreadable. Every property must hold a serializable value
     * when a target is written; for TvItem this depends on the runtime type of data, and a
     * non-serializable value makes writing fail.
     */
    companion object {
        /** Универсальный идентификатор версии сериализации. */
        const val serialVersionUID: Int = 1
    }

    /**
     * Описывает цель deeplink'a - вкладка.
     */
    data class ScreenItem(
        val screenName: TargetScreenName?
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - просмотр телеканала.
     *
     * @property channelId идентификатор телеканала
     * @property epgId идентификатор программы телепередач
     */
    data class TvPlayerItem(
        val channelId: Int,
        val epgId: Int
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - просмотр медиа-контента.
     *
     * @property id идентификатор медиа-контента
     * @property mediaItemType тип медиа-контента
     */
    data class PlayerItem(
        val id: Int = -1,
        val mediaItemType: MediaItemType? = null
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - медиа-контент.
     *
     * @property id идентификатор медиа-контента
     * @property mediaItemType тип медиа-контента
     */
    data class MediaItem(
        val id: Int = -1,
        val mediaItemType: MediaItemType? = null
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - список медиа-контента в категории.
     *
     * @constructor
     * Создает объект списка медиа-контента.
     *
     * @property categoryId идентификатор категории списка медиа-контента
     * @property genreId идентификатор жанра списка медиа-контента
     * @property collectionId идентификатор коллекции списка медиа-контента
     */
    data class MediaItems(
        val categoryId: Int = -1,
        val genreId: Int = -1,
        val collectionId: Int = -1
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - подборка медиа-контента.
     *
     * @constructor
     * Создает объект подборки медиа-контента.
     *
     * @property id идентификатор подборки медиа-контента
     * @property categoryId идентификатор категории медиа-контента
     */
    data class CollectionItem(
        val id: Int = -1,
        val categoryId: Int = -1
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - описание платной подписки.
     *
     * @property id идентификатор платной подписки
     */
    data class ServiceItem(
        val id: Int = -1
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - список платных подписок.
     *
     * @property typeId идентификатор типа услуги платной подписки
     */
    data class Services(
        val typeId: Int = -1
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - список каналов.
     *
     * @property themeId идентификатор тематики телеканалов списка телеканалов
     */
    data class ChannelTheme(
        val themeId: Int = -1
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - телевидение.
     *
     * @property data переданные данные
     */
    data class TvItem(
        val data: Any?
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - описание телеканала.
     *
     * @property id идентификатор телеканала
     */
    data class Channel(val id: Int = -1) : TargetLink()

    /**
     * Описывает цель deeplink'a - описание телепередачи.
     *
     * @property originalId идентификатор телепередачи
     * @property startTime время начала телепередачи
     */
    data class Program(
        val originalId: Int = -1,
        val startTime: Long = -1L
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - медиа-контент: описание, программы передач, просмотр.
     *
     * @property channelId идентификатор телеканала
     * @property id идентификатор медиа-контента
     * @property mediaItemType тип медиа-контента
     * @property programId идентификатор телепередачи
     * @property screenName имя вкладки
     */
    data class MediaContent(
        val channelId: Int = -1,
        val id: Int = -1,
        val mediaItemType: String?,
        val programId: Int = -1,
        val screenName: String?
    ) : TargetLink()

    /**
     * Описывает цель deeplink'a - внешняя ссылка.
     *
     * @property url URL-адрес страницы
     */
    data class External(val url: String?) : TargetLink()

    /** Официальный магазин приложений */
    object GooglePlay : TargetLink()

    /**
     * Описывает цель deeplink'a - медиа-представление.
     *
     * @property id идентификатор
     * @property name имя
     */
    data class MediaView(
        val id: Int = -1,
        val name: String? = null
    ) : TargetLink()
}
