/*
 * Loads the navigation menu and media views from the remote API. getMenu reads through a Store
 * keyed by Unit, so there is a single cached menu; its fetcher converts each raw item, and the
 * result is written to the profile prefs on every success. isMenuLoaded just reuses getMenu. Media
 * view loads bypass the Store and go straight to the remote API.
 */
package ru.rt.video.app.profile.interactors

import com.google.android.material.datepicker.UtcDates
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Single
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.MenuResponse
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

/**
 * The menu is cached in a Store for an hour and dropped with every other cache by CacheManager.
 */
class MenuLoadInteractor(
    private val remoteApi: IRemoteApi,
    private val profilePrefs: IProfilePrefs,
    private val systemInfoLoader: SystemInfoLoader,
    private val memoryPolicyHelper: MemoryPolicyHelper,
    cacheManager: CacheManager
) : IMenuLoadInteractor {

    private val menuStoreHolder: StoreHolder<MenuResponse, Unit> =
        StoreHolder<MenuResponse, Unit> {
            // With Unit as the key type, the Store holds exactly one entry, which getMenu asks for
            // with get(Unit).
            StoreBuilder.key<Unit, MenuResponse>()
                .fetcher {
                    // Each raw item is converted with its own map(), and default is passed through
                    // unchanged.
                    remoteApi.getMenu().map { raw -> MenuResponse(raw.items.map { it.map() }, raw.default) }
                }
                .memoryPolicy(memoryPolicyHelper.getLongTimePolicy(1L))
                .networkBeforeStale()
                .open()
        }.apply { UtcDates.X1(this, cacheManager) }

    /**
     * Emits true once the menu is available and fails with the load error otherwise; it never
     * emits false.
     */
    override fun isMenuLoaded(): Single<Boolean> = getMenu().map { true }

    /**
     * The loaded items are also saved to the profile prefs.
     */
    override fun getMenu(): Single<MenuResponse> = menuStoreHolder.getStore().get(Unit)
        .doOnSuccess { profilePrefs.saveMenuItems(it.items) }

    /**
     * No caching here: each call is a fresh remote request.
     */
    override fun loadMediaView(mediaViewId: Int): Single<MediaView> = remoteApi.getMediaView(mediaViewId)

    /**
     * A named link is loaded by its alias, otherwise by its id.
     */
    override fun loadMediaViewByLink(link: TargetLink.MediaView): Single<MediaView> {
        // Copying name into a local lets the null check smart-cast it, so the String overload of
        // getMediaView can be chosen.
        val name = link.name
        // Example: a link with name set calls getMediaView(name) and ignores id; with a null name,
        // getMediaView(link.id) is called.
        return if (name != null) remoteApi.getMediaView(name) else remoteApi.getMediaView(link.id)
    }
}
