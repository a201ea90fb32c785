package ru.rt.video.app

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import ru.rt.video.app.api.IIpApi
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.utils.MemoryPolicyHelper

/**
 * One Store keyed by Unit, so at most one IpData is cached and every caller shares it.
 */
class IpApiInteractor(val api: IIpApi, helper: MemoryPolicyHelper) {
    val store: Store<IpData, Unit>

    init {
        val fetcher = Fetcher<IpData, Unit> { api.getIpData() }
        val policy = helper.createMemoryPolicy(1L)
        // A stale entry is refetched first; the stale value is returned only if that fetch fails.
        // The builder installs the pass-through parser and the no-op persister.
        store = StoreBuilder.key<Unit, IpData>()
            .fetcher(fetcher)
            .memoryPolicy(policy)
            .networkBeforeStale()
            .open()
    }
}
