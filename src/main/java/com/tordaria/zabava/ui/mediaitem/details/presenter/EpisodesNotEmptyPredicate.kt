/*
 * RxJava Predicate that passes a list of seasons with episodes only when the list has at least one
 * entry.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Predicate
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes

internal object EpisodesNotEmptyPredicate : Predicate<List<SeasonWithEpisodes>> {
        override fun test(t: List<SeasonWithEpisodes>): Boolean {
            return t.isNotEmpty()
        }
    }
