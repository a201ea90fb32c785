/*
 * Router callback that opens the details screen of the stored episode, looked up by the episode's
 * id.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Episode

/**
 * Обработчик нажатия на серию для MediaItemDetailsPresenter.
 */
class EpisodeRouterLambda(presenter: MediaItemDetailsPresenter,
                          val episode: Episode): ((Router) -> Unit) {
    override fun invoke(router: Router) {
        router.openMediaItemDetailsById(episode.id)
    }
}
