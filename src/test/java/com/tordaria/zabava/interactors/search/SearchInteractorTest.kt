package com.tordaria.zabava.interactors.search

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.SearchResponse
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import java.lang.reflect.Proxy

/** The search request's paging: the second argument is the offset, the page size goes as the limit. */
class SearchInteractorTest {
    private val sent = mutableListOf<List<Any?>>()
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IRemoteApi::class.java)) { _, m, args ->
        check(m.name == "search") { "unexpected call ${m.name}" }
        sent += args.toList()
        Single.just(SearchResponse(emptyList()))
    } as IRemoteApi
    private val interactor = SearchInteractor(api, MemoryPolicyHelper(), CacheManager())

    @Test
    fun pagesGoAsOffsetWithTheDefaultOrTheGivenLimit() {
        interactor.search("road", 40).blockingGet()
        interactor.search("road", 0, limit = 100).blockingGet()
        // query, content types, media item types, offset, limit, media items, is_child
        assertEquals(listOf("road", "channel,epg,karaoke_item,media_item", "", 40, 20, null, null), sent[0])
        assertEquals(listOf(0, 100), sent[1].subList(3, 5))
    }
}
