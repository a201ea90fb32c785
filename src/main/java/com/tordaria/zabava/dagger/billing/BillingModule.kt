/*
 * Carries the purchase option, an optional media item and an arguments map, which the billing
 * presenter factory passes to BillingPresenter.
 */
package com.tordaria.zabava.dagger.billing

import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PurchaseOption

class BillingModule(
    val purchaseOption: PurchaseOption,
    val mediaItemFullInfo: MediaItemFullInfo?,
    val arguments: Map<String, Any>,
)
