/*
 * Calls requireAuthorization with MyCollectionCardClickedAuthLambda, a callback holding this
 * object, and false; the public presenter field lets that callback reach the view.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

class MyCollectionCardClickedLambda(val presenter: MyScreenPresenter) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.requireAuthorization(
                MyCollectionCardClickedAuthLambda,
                MyCollectionCardClickedCallback(this),
                false
        )
    }
}
