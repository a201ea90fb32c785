/*
 * Derives display state for a purchase row from a list of purchase options. The init block reads
 * the first option to fill the period text, amount text, status label and flags. The build methods
 * later turn that state into CustomAction items or null. Ownership and component-change checks
 * depend on usageModel and isSingleMode, which the two constructors set differently.
 */
package com.tordaria.zabava.utils

import com.tordaria.zabava.ui.mediaitem.details.widget.CustomAction
import ru.rt.video.app.networkdata.data.PurchaseAction
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R

class PurchaseHelper(list: ArrayList<PurchaseOption>?, private val resourceResolver: IResourceResolver, private val usageModel: UsageModel?) {

    /**
     * The body runs only after the primary constructor and the init block, so isSingleMode is true
     * for later calls to isOwned and isComponentChange.
     */
    constructor(list: ArrayList<PurchaseOption>?, resourceResolver: IResourceResolver) : this(list, resourceResolver, null) {
        isSingleMode = true
    }

    private var isSingleMode = false

    var showCustomAction = false
    var statusLabel = StatusLabel()
    var hasPeriod = false
    var periodText = ""

    var amountText: String? = null

    var actionable = true

    var unsubscribable = false

    var purchaseOption: PurchaseOption? = null

    init {
        val hasPurchased = list?.any { isOwned(it) } == true

        // Keeps options that are not owned, plus owned ones that are component changes; with no
        // usageModel outside single mode, isOwned returns false, so every option stays.
        val actualOptions = list?.filterNot { isOwned(it) && !isComponentChange(it) }

        val justOne = !actualOptions.isNullOrEmpty()

        val pOption = list?.firstOrNull()

        pOption?.let {
            purchaseOption = it

            val actionPlaceholder = it.purchaseInfo.actionPlaceholder
            val byPeriod = it.purchaseInfo.byPeriod
            val status = it.purchaseInfo.status

            // Branch order matters: a trial wins over a placeholder, and a placeholder leaves the
            // period fields at their defaults even when byPeriod is set.
            when {
                it.isTrial == true -> {
                    hasPeriod = true
                    periodText = it.purchaseInfo.trialByPeriod ?: ""
                    amountText = ""
                }
                !actionPlaceholder.isNullOrEmpty() -> { /* do nothing */
                }
                !byPeriod.isNullOrEmpty() -> {
                    hasPeriod = true
                    actionable = it.action != null || !it.isServicePurchase
                    unsubscribable = arrayOf(PurchaseAction.UNSUBSCRIBE, PurchaseAction.CANCEL_REQUEST).contains(it.action)
                    periodText = byPeriod
                    // amountText stays null when fullAmount is null.
                    amountText = it.purchaseInfo.fullAmount?.let { fullAmount -> resourceResolver.getString(R.string.full_amount, fullAmount) }
                }

            }

            status?.let { s ->
                if (!isComponentChange(it)) statusLabel = StatusLabel(true, s)
            }

            when {
                // an already purchased option hides the period
                hasPeriod && hasPurchased -> hasPeriod = false
                !hasPeriod -> showCustomAction = false
            }
        }

        // Overwrites any earlier value; for example, two options with at least one left in
        // actualOptions give true, and a single option gives false.
        showCustomAction = (list?.size ?: 0) > 1 && justOne
    }

    fun isComponentChange(it: PurchaseOption?): Boolean {
        return it?.action == PurchaseAction.CHANGE_COMPONENTS && isSingleMode.not() && usageModel == null
    }

    fun buildPeriodAction(id: Long): CustomAction? {
        return if ((hasPeriod || unsubscribable) && periodText.isNotBlank()) {
            CustomAction(id, periodText, amountText, enabled = actionable, checked = true)
        } else {
            null
        }
    }

    fun buildStatusAction(id: Long, title: CharSequence): CustomAction? {
        return if (showCustomAction) {
            CustomAction(id, title)
        } else {
            null
        }
    }

    fun isOwned(option: PurchaseOption?): Boolean {
        // Counts a purchase only in single mode or when a usageModel is present.
        return option != null && option.isPurchased && (isSingleMode || usageModel != null)
    }

    data class StatusLabel(val visible: Boolean = false, var text: String = "")
}
