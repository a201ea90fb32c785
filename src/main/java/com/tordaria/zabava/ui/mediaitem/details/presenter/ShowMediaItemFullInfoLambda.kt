/*
 * Router callback that opens the details screen of the stored item by its id.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

/**
 * Обработчик показа MediaItemFullInfo для MediaItemDetailsPresenter.
 */
class ShowMediaItemFullInfoLambda(private val info: MediaItemFullInfo): ((Router) -> Unit) {
    override fun invoke(router: Router) {
        router.openMediaItemDetailsById(info.id)
    }
}
