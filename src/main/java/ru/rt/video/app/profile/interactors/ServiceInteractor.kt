/*
 * Gives callers access to service data, including dictionaries, tabs paired with their media
 * views, item lists and component updates, mostly by forwarding to IRemoteApi. Three StoreBuilder
 * stores, each wrapped in a StoreHolder, memoize dictionary and item responses. clearServiceCache
 * drops the two dictionary stores. loadServiceItems uses the item store only when no component
 * filter is given and otherwise calls the API directly. loadServiceTabs fetches the tab list first
 * and then loads each tab's media view through the menu interactor.
 */
package ru.rt.video.app.profile.interactors

import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.store3.base.impl.StoreBuilder

import io.reactivex.Observable
import io.reactivex.Single

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.GetServiceItemsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceComponentsResponse
import ru.rt.video.app.networkdata.data.ServiceDictionary
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem
import ru.rt.video.app.networkdata.data.ServiceTabResponse
import ru.rt.video.app.networkdata.data.ServiceTabWithMediaView
import ru.rt.video.app.networkdata.data.ServicesDictionaryResponse
import ru.rt.video.app.networkdata.data.UpdateServiceComponentsRequest
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ServiceInteractor(
    private val remoteApi: IRemoteApi,
    private val memoryPolicyHelper: MemoryPolicyHelper,
    private val menuLoadInteractor: IMenuLoadInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    manager: CacheManager
) : IServiceInteractor {

    /**
     * Caches one ServiceDictionary per service id; the holder's lambda builds the Store that
     * getStore returns, with a memory policy from getLongTimePolicy(1L), and networkBeforeStale
     * tries the network before handing back a stale entry.
     */
    private val serviceDictionaryStoreHolder: StoreHolder<ServiceDictionary, Int> =
        StoreHolder<ServiceDictionary, Int> {
            StoreBuilder.key<Int, ServiceDictionary>()
                .fetcher {
                    remoteApi.getServiceDictionary(it)
                }
                .memoryPolicy(memoryPolicyHelper.getLongTimePolicy(1L))
                .networkBeforeStale()
                .open()
        }.apply { UtcDates.X1(this, manager) }
    /**
     * The fetcher ignores its Int key, so every key fetches and caches the same full dictionary
     * response.
     */
    private val allServicesDictionaryStoreHolder: StoreHolder<ServicesDictionaryResponse, Int> =
        StoreHolder<ServicesDictionaryResponse, Int> {
            StoreBuilder.key<Int, ServicesDictionaryResponse>()
                .fetcher {
                    remoteApi.getAllServicesDictionary()
                }
                .memoryPolicy(memoryPolicyHelper.getLongTimePolicy(1L))
                .networkBeforeStale()
                .open()
        }.apply { UtcDates.X1(this, manager) }
    /**
     * Only unfiltered item pages are cached here, because the fetcher always passes five empty
     * filter strings; ServiceItemRequest equality decides which requests share an entry.
     */
    private val serviceItemsStoreHolder: StoreHolder<GetServiceItemsResponse, ServiceItemRequest> =
        StoreHolder<GetServiceItemsResponse, ServiceItemRequest> {
            StoreBuilder.key<ServiceItemRequest, GetServiceItemsResponse>()
                .fetcher { request ->
                    remoteApi.getServiceItems(request.serviceId, request.limit, request.offset, request.itemType, "", "", "", "", "")
                }
                .memoryPolicy(memoryPolicyHelper.getLongTimePolicy(1L))
                .networkBeforeStale()
                .open()
        }.apply { UtcDates.X1(this, manager) }

    /**
     * Only the two dictionary holders are reset; item pages held by serviceItemsStoreHolder are
     * left as they are.
     */
    override fun clearServiceCache() {
        serviceDictionaryStoreHolder.cachedStore = null
        allServicesDictionaryStoreHolder.cachedStore = null
    }

    /**
     * concatMapEager subscribes to every tab's media-view load at once on the io scheduler but
     * emits results in tab order, so the final list follows it.items; any failing load, including
     * a tab whose target item is not a TargetLink.MediaView, fails the whole Single.
     */
    override fun loadServiceTabs(): Single<List<ServiceTabWithMediaView>> = remoteApi.getServiceTabs()
        .flatMap {
            Observable.fromIterable(it.items)
                .concatMapEager { serviceTab ->
                    menuLoadInteractor.loadMediaViewByLink(extractMediaView(serviceTab))
                        .subscribeOn(rxSchedulers.io)
                        .toObservable()
                        .map { mediaView ->
                            ServiceTabWithMediaView(
                                serviceTab.name,
                                mediaView,
                                extractMediaView(serviceTab)
                            )
                        }
                }
                .toList()
        }

    override fun updateServiceComponents(serviceId: Int, componentsId: List<Int>): Single<ServerResponse> =
        remoteApi.updateServiceTransformerComponents(serviceId, UpdateServiceComponentsRequest(componentsId))

    override fun loadServiceItems(
        serviceId: Int,
        limit: Int?,
        offset: Int?,
        itemType: ServiceDictionaryTypeOfItem?,
        componentsId: List<Int>?
    ): Single<GetServiceItemsResponse> {
        // Only a null componentsId takes the cached path; an empty list is non-null and joins to
        // "", so it makes an uncached, unfiltered API call.
        if (componentsId == null) {
            return serviceItemsStoreHolder.getStore().get(
                ServiceItemRequest(
                    serviceId,
                    limit,
                    offset,
                    itemType
                )
            )
        } else {
            // The chosen components go as a comma-separated id list in the field that matches the item type
            when (itemType) {
                // Example: componentsId [3, 7] with SERIES_GENRES sends "3,7" as the second filter
                // string, and the other four stay empty.
                ServiceDictionaryTypeOfItem.FILMS_GENRES ->
                    return remoteApi.getServiceItems(serviceId, limit, offset, itemType, joinComponents(componentsId), "", "", "", "")
                ServiceDictionaryTypeOfItem.SERIES_GENRES ->
                    return remoteApi.getServiceItems(serviceId, limit, offset, itemType, "", joinComponents(componentsId), "", "", "")
                ServiceDictionaryTypeOfItem.KARAOKE_GENRES ->
                    return remoteApi.getServiceItems(serviceId, limit, offset, itemType, "", "", joinComponents(componentsId), "", "")
                ServiceDictionaryTypeOfItem.CHANNELS_THEMES ->
                    return remoteApi.getServiceItems(serviceId, limit, offset, itemType, "", "", "", joinComponents(componentsId), "")
                ServiceDictionaryTypeOfItem.CHILD_GENRES ->
                    return remoteApi.getServiceItems(serviceId, limit, offset, itemType, "", "", "", "", joinComponents(componentsId))
                else -> {
                }
            }
        }
        // Reached when components are given but itemType is null or a type with no matching filter
        // field, so the components are dropped and the request goes out uncached.
        return remoteApi.getServiceItems(serviceId, limit, offset, itemType, "", "", "", "", "")
    }

    /**
     * Joins with commas and no spaces, so listOf(3, 7) becomes "3,7" and an empty list becomes "".
     */
    fun joinComponents(componentsId: List<Any>): String = componentsId.joinToString(",")

    override fun getDefaultServiceTransformerComponents(
        tabId: Int,
        itemsCount: Int,
        type: ContentType
    ): Single<ServiceComponentsResponse> =
        remoteApi.getDefaultServiceTransformerComponents(tabId, itemsCount, type)

    override fun getMediaView(mediaViewId: Int): Single<MediaView> =
        remoteApi.getMediaView(mediaViewId)

    override fun getService(serviceId: Int): Single<Service> =
        remoteApi.getService(serviceId)

    /**
     * Served from serviceDictionaryStoreHolder, so repeated calls for one id can return the
     * memoized dictionary until clearServiceCache runs.
     */
    override fun getServiceDictionary(serviceId: Int): Single<ServiceDictionary> =
        serviceDictionaryStoreHolder.getStore().get(serviceId)

    private fun extractMediaView(serviceTab: ServiceTabResponse): TargetLink.MediaView {
        // The cast throws ClassCastException when the tab target holds any other TargetLink kind;
        // loadServiceTabs calls this twice per tab.
        return serviceTab.target.item as TargetLink.MediaView
    }

    /**
     * Cache key for serviceItemsStoreHolder; as a data class it compares all four fields, so a
     * null limit and a limit of 0 give different entries.
     */
    data class ServiceItemRequest(
        val serviceId: Int,
        val limit: Int?,
        val offset: Int?,
        val itemType: ServiceDictionaryTypeOfItem?
    )
}
