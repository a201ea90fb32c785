/*
 * No-op callback that AddToFavoritesSuccessConsumer passes to markFavorite.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

internal object AddToFavoritesIfTheSameMediaItem : () -> Unit {
    override fun invoke() {
    }
}
