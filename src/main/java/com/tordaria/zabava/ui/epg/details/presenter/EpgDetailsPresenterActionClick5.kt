/*
 * Callback for the time-shift lookup that opens the service details screen; a null service, from a
 * missing id or a failed request, is ignored.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import ru.rt.video.app.networkdata.data.Service

class EpgDetailsPresenterActionClick5(private val presenter: EpgDetailsPresenter) : (Service?) -> Unit {
    override fun invoke(service: Service?) {
        if (service != null) {
            presenter.viewState.navigate {
                it.openServiceDetails(
                    service
                )
            }
        }
    }
}
