/*
 * One tab's purchase group with its options; the presenter drops tabs whose option list is empty.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions

import java.io.Serializable

import ru.rt.video.app.networkdata.data.PurchaseGroup
import ru.rt.video.app.networkdata.data.PurchaseOption

data class PurchaseOptionTabItem(val group: PurchaseGroup, val purchaseOptions: ArrayList<PurchaseOption>) : Serializable
