/*
 * Passes the media item id from the parent BuyActionRouterLambda to an AuthorizationManager, so
 * authorization is set for the item being bought.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.AuthorizationManager

/**
 * Обработчик авторизации при покупке контента для MediaItemDetailsPresenter.
 */
class BuyActionAuthorizationLambda(val parentLambda: BuyActionRouterLambda): ((AuthorizationManager) -> Unit) {
    override fun invoke(authorizationManager: AuthorizationManager) {
        authorizationManager.setMediaItemAuthorization(parentLambda.info.id)
    }
}
