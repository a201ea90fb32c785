/*
 * Router command that opens the VOD player for the item id given at construction.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.Router

class OpenRouterAction(private val itemId: Int) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openVodPlayer(itemId)
    }
}
