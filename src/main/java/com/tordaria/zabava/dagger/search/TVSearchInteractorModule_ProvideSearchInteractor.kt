/*
 * Supplies a SearchInteractor on demand: every get call pulls the API, memory policy helper and
 * cache manager from their providers and builds a new interactor, so any sharing depends on
 * whatever wraps this provider.
 */
package com.tordaria.zabava.dagger.search

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.search.SearchInteractor
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper

class TVSearchInteractorModule_ProvideSearchInteractor(
	val module: TVSearchInteractorModule,
	val remoteApiProvider: Provider<IRemoteApi>,
	val memoryPolicyHelperProvider: Provider<MemoryPolicyHelper>,
	val cacheManagerProvider: Provider<CacheManager>
) : Provider<SearchInteractor> {
	override fun `get`(): SearchInteractor {
		val api = remoteApiProvider.`get`()
		val memoryPolicyHelper = memoryPolicyHelperProvider.`get`()
		val cacheManager = cacheManagerProvider.`get`()
		// The four ContentType values go in by position in the order CHANNEL, EPG, KARAOKE_ITEM,
		// MEDIA_ITEM; reordering them changes which constructor argument each one fills.
		val interactor = SearchInteractor(
			api,
			memoryPolicyHelper,
			cacheManager,
			ContentType.CHANNEL,
			ContentType.EPG,
			ContentType.KARAOKE_ITEM,
			ContentType.MEDIA_ITEM
		)
		UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
		return interactor
	}
}
