/*
 * Routes clicks from the two purchase buttons to the fragment's presenter, choosing the action by
 * the id it was built with: id 0 selects the season when it can be watched or opens billing
 * otherwise, and id 1 opens the purchase options screen.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import android.view.View

class ButtonClickListener(private val buttonId: Int, private val fragment: SeasonsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (buttonId) {
            0 -> {
                with(fragment.presenter) {
                    if (selectedSeason.isAvailableToWatch) {
                        selectSeason(selectedSeason)
                    } else {
                        // With no purchase options, or an empty list, the click does nothing;
                        // otherwise only the first option is offered for billing.
                        selectedSeason.purchaseOptions?.let { options ->
                            options.firstOrNull()?.let { purchaseOption ->
                                (viewState as ISeasonsView).showBillingScreen(mediaItemData.mediaItemFullInfo.id,
                                    selectedSeason.id, purchaseOption)
                            }
                        }
                    }
                }
            }
            1 -> {
                with(fragment.presenter) {
                    (viewState as ISeasonsView).showPurchaseOptionsScreen(selectedSeason)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
