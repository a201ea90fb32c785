/*
 * Click handler that wraps a non-null service in ShowTimeShiftServiceRouterAction and passes it to
 * the view state's navigate; a null service causes no navigation.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.networkdata.data.Service

internal class TimeShiftServiceClickedAction(private val presenter: EpgPresenter) :
    (Service?) -> Unit {
    override fun invoke(service: Service?) {
        if (service != null) {
            presenter.viewState.navigate(ShowTimeShiftServiceRouterAction(service))
        }
    }
}
