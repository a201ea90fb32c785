/*
 * Keeps only purchase options that are service purchases, for use as an RxJava filter.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Predicate
import ru.rt.video.app.networkdata.data.PurchaseOption

internal object ServicePurchaseFilter : Predicate<PurchaseOption> {
    override fun test(option: PurchaseOption): Boolean = option.isServicePurchase
}
