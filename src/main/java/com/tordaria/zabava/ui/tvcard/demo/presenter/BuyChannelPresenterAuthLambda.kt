/*
 * Runs at authorization time: it records the channel of the buy action and queues the buy-channel
 * screen to be shown after authorization.
 */
package com.tordaria.zabava.ui.tvcard.demo.presenter

import com.tordaria.zabava.utils.AuthorizationManager

class BuyChannelPresenterAuthLambda(val outer: BuyChannelPresenterBuyActionLambda) : (AuthorizationManager) -> Unit {

    override operator fun invoke(manager: AuthorizationManager) {
        manager.selectedChannelId = outer.channel.id
        manager.pendingAction = AuthorizationManager.ActionAfterAuthorization.SHOW_BUY_CHANNEL_SCREEN
    }
}
