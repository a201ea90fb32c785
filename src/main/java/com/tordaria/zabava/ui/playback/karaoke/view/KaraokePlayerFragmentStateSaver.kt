/*
 * Saves and restores the fragment's @State tracker in a Bundle under the key
 * "SqmPlayerAnalyticTracker" as a Serializable. The helper is named after this saver class.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

import ru.rt.video.player.util.SQMPlayerAnalyticTracker

open class `KaraokePlayerFragment$$StateSaver`<T : KaraokePlayerFragment> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle?) {
        // restore needs an entry under that key, because a missing value fails the non-null cast.
        target.sqmPlayerAnalyticTracker = HELPER.getSerializable(
            state,
            "SqmPlayerAnalyticTracker"
        ) as SQMPlayerAnalyticTracker
    }

    override fun save(target: T, state: Bundle?) {
        HELPER.putSerializable(state, "SqmPlayerAnalyticTracker", target.sqmPlayerAnalyticTracker)
    }

    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper(
            "com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment\$\$StateSaver",
            BUNDLERS
        )
    }
}
