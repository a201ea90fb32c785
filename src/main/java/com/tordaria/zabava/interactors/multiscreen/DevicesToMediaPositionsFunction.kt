/*
 * Takes the user's device list, requests media positions for those device ids, and emits the
 * positions paired with the same devices for grouping.
 */
package com.tordaria.zabava.interactors.multiscreen

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.DevicesListResponse
import ru.rt.video.app.networkdata.data.MediaPositionsResponse

class DevicesToMediaPositionsFunction(
        private val interactor: MultiScreenInteractor,
        private val multiplier: Int?
) : Function<DevicesListResponse, Single<Pair<MediaPositionsResponse, List<Device>>>> {

    override fun apply(response: DevicesListResponse): Single<Pair<MediaPositionsResponse, List<Device>>> {
        // Destructuring takes the response's first component as the device list.
        val (devices) = response

        // A null multiplier sends no limit; for example, multiplier 5 with 3 devices requests at
        // most 15 positions.
        val limit: Int? = multiplier?.let { it * devices.count() }

        return interactor.mediaPositionInteractor.getMediaPositions(limit = limit, deviceIds = devices.map { it.id })
                .map { Pair(it, devices) }
    }

}
