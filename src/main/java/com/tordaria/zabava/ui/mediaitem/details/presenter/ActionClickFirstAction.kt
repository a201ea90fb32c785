package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.AuthorizationManager

/**
 * Обработчик авторизации при добавлении контента в избранное для MediaItemDetailsPresenter.
 */
internal class ActionClickFirstAction(private val outer: ActionClickRouterAction) : (AuthorizationManager) -> Unit {
    override fun invoke(authorizationManager: AuthorizationManager) {
        // After login the item is added to the collection from the stored id.
        authorizationManager.setMediaItemAuthorization(
            outer.info.id,
            AuthorizationManager.ActionAfterAuthorization.ADD_MEDIA_ITEM_TO_MY_COLLECTION
        )
    }
}
