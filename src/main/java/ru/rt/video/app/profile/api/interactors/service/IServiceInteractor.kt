/*
 * Declares service operations: loading a service, its dictionary, items, tabs and media views,
 * saving the components chosen for a service, and clearing cached service data. Every load returns
 * a Single. clearServiceCache runs synchronously and returns nothing.
 */
package ru.rt.video.app.profile.api.interactors.service

import io.reactivex.Single

import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.GetServiceItemsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceComponentsResponse
import ru.rt.video.app.networkdata.data.ServiceDictionary
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.mediaview.MediaView

interface IServiceInteractor {

    /**
     * All three arguments are required here, unlike loadServiceItems, where the item and component
     * ids may be null.
     */
    fun getDefaultServiceTransformerComponents(
        serviceId: Int,
        componentId: Int,
        contentType: ContentType
    ): Single<ServiceComponentsResponse>

    fun getService(serviceId: Int): Single<Service>

    fun loadServiceTabs(): Single<List<ServiceTabWithMediaView>>

    fun getServiceDictionary(serviceId: Int): Single<ServiceDictionary>

    /**
     * itemId and componentId are nullable and may be omitted; a null dictionaryType and
     * contentItemIds load the items unfiltered.
     */
    fun loadServiceItems(
        serviceId: Int,
        itemId: Int?,
        componentId: Int?,
        dictionaryType: ServiceDictionaryTypeOfItem?,
        contentItemIds: List<Int>?
    ): Single<GetServiceItemsResponse>

    fun getMediaView(mediaViewId: Int): Single<MediaView>

    /**
     * Synchronous and returns Unit, so callers get no Rx result to wait on, unlike the loaders.
     */
    fun clearServiceCache()

    /**
     * Сохраняет выбранные компоненты [componentsId] услуги-трансформера
     */
    fun updateServiceComponents(
        serviceId: Int,
        componentsId: List<Int>
    ): Single<ServerResponse>
}
