/*
 * Handles a loaded list of seasons with episodes: it stores the list on the presenter, shows the
 * season list when there is more than one season, shows episodes, and calls
 * loadEpisodeInfoAndLaunchTrailer with autoPlay passed through. The episode loaded is info's own
 * when info is given, otherwise the first episode of the first season.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsView
import io.reactivex.functions.Consumer
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.SeasonWithEpisodes

internal class SeasonsLoadedConsumer(
    private val presenter: MediaItemDetailsPresenter,
    private val info: MediaItemFullInfo?,
    private val autoPlay: Boolean
) : Consumer<List<SeasonWithEpisodes>> {
    override fun accept(result: List<SeasonWithEpisodes>) {
        presenter.seasonsWithEpisodes = result
        val seasons = result
                .map { (season) -> season }
        if (seasons.size > 1) {
            // Picks the season whose order number SeasonDataMapper stored in the holder.
            val season = presenter.seasonsWithEpisodes.find { (season) -> season.orderNumber == presenter.mediaDataHolder.orderNumber }
            if (season != null) {
                (presenter.viewState as MediaItemDetailsView).showEpisodes(season.episodes)
            }
            (presenter.viewState as MediaItemDetailsView).showSeasons(seasons)
        }
        if (info != null) {
            // Finds the season that lists info.id, for example 301 in [301, 302]; that season
            // becomes selectedSeason and its episodes are shown.
            val seasonWithEpisodes = presenter.seasonsWithEpisodes.find { (_, episodes1) -> episodes1.map { it.id }.contains(info.id) }
            if (seasonWithEpisodes != null) {
                presenter.selectedSeason = seasonWithEpisodes.season
                (presenter.viewState as MediaItemDetailsView).showEpisodes(seasonWithEpisodes.episodes)
            }
            presenter.loadEpisodeInfoAndLaunchTrailer(info.id, true, autoPlay)
        } else {
            // first() throws on an empty list, so this path needs at least one season.
            val seasonWithEpisodes = presenter.seasonsWithEpisodes.first()
            if (seasonWithEpisodes.episodes.isNotEmpty()) {
                (presenter.viewState as MediaItemDetailsView).showEpisodes(seasonWithEpisodes.episodes)
                presenter.loadEpisodeInfoAndLaunchTrailer(seasonWithEpisodes.episodes.first().id, false, autoPlay)
            }
        }
    }
}
