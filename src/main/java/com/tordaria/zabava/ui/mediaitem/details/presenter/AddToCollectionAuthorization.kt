/*
 * Prepares an AuthorizationManager for after authorization: it records the media item id from the
 * wrapped router action and marks adding that item to the user's collection as pending.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.AuthorizationManager.ActionAfterAuthorization

internal class AddToCollectionAuthorization(
    private val outerAction: ActionClickRouterAction
) : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.mediaItemId = outerAction.info.id
        authorizationManager.pendingAction = ActionAfterAuthorization.ADD_MEDIA_ITEM_TO_MY_COLLECTION
    }
}
