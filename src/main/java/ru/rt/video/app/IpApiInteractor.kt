package ru.rt.video.app

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.MultiParser
import com.nytimes.android.external.store3.base.impl.RealInternalStore
import com.nytimes.android.external.store3.base.impl.RealStore
import com.nytimes.android.external.store3.base.impl.StalePolicy
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.util.NoKeyParser
import com.nytimes.android.external.store3.util.NoopParserFunc
import com.nytimes.android.external.store3.util.NoopPersister
import ru.rt.video.app.api.IIpApi
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.utils.MemoryPolicyHelper

/**
 * One Store keyed by Unit, so at most one IpData is cached and every caller shares it.
 */
class IpApiInteractor(val api: IIpApi, helper: MemoryPolicyHelper) {
    val store: Store<IpData, Unit>

    init {
        val parsers = ArrayList<NoKeyParser<Unit, IpData, IpData>>()
        val fetcher = Fetcher<IpData, Unit> { api.getIpData() }
        val policy = helper.createMemoryPolicy(1L)
        // With NETWORK_BEFORE_STALE a stale entry triggers a network fetch first; the stale value
        // is returned only if that fetch fails.
        val stalePolicy = StalePolicy.NETWORK_BEFORE_STALE
        val persister = NoopPersister<IpData, Unit>(policy)
        // Raw data is used as parsed data, so a pass-through parser is installed
        if (parsers.isEmpty()) {
            val parserFunc = NoopParserFunc<IpData, IpData>()
            parsers.clear()
            // The list ends up holding exactly this one parser, which hands IpData through
            // unchanged.
            parsers.add(NoKeyParser(parserFunc))
        }
        val parser = MultiParser<Unit, IpData, IpData>(parsers)
        store = RealStore(RealInternalStore(fetcher, persister, parser, policy, stalePolicy))
    }
}
