/*
 * Router callback that ignores its router and calls onBackPressed on
 * PurchaseOptionsFragment.optionsActivity instead, so that field must be non-null when invoked or
 * the !! throws; its param is read by PurchaseOptionClickedAuthorization.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions.presenter

import com.tordaria.zabava.ui.purchase.purchaseoptions.view.PurchaseOptionsFragment
import com.tordaria.zabava.utils.Router

import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam

class PurchaseOptionClicked(
    val presenter: PurchaseOptionsPresenter,
    val option: PurchaseOption,
    val param: PurchaseParam
) : (Router) -> Unit {
    override fun invoke(router: Router) {
        PurchaseOptionsFragment.optionsActivity!!.onBackPressed()
    }
}
