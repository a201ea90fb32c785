package ru.rt.video.app.profile.api.interactors

import io.reactivex.Single

import ru.rt.video.app.networkdata.data.MenuResponse
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

/**
 * A MediaView can be reached here either by numeric id or by link.
 */
interface IMenuLoadInteractor {
    /**
     * Возвращает true если меню загружалось
     */
    fun isMenuLoaded(): Single<Boolean>

    /**
     * Получения меню
     */
    fun getMenu(): Single<MenuResponse>

    /**
     * Получение данных экрана устройства по id
     */
    fun loadMediaView(mediaViewId: Int): Single<MediaView>

    /**
     * Получение данных экрана устройства по ссылке
     */
    fun loadMediaViewByLink(link: TargetLink.MediaView): Single<MediaView>
}
