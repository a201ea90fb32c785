/*
 * Default no-op for prepareIfNeededAndPlay when nothing must run after preparation.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

object EmptyGlueCallback : (KaraokePlayerGlue) -> Unit {
    override fun invoke(glue: KaraokePlayerGlue) {
        /*ignore*/
    }
}
