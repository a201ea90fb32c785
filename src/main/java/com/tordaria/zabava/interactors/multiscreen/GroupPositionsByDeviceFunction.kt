/*
 * Groups fetched media positions into a map from device to its positions by matching each
 * position's data.deviceId against device ids.
 */
package com.tordaria.zabava.interactors.multiscreen

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.MediaPositionsResponse

class GroupPositionsByDeviceFunction(
        private val interactor: MultiScreenInteractor
) : Function<Pair<MediaPositionsResponse, List<Device>>, Map<Device, List<MediaPosition>>> {
    override fun apply(response: Pair<MediaPositionsResponse, List<Device>>): Map<Device, List<MediaPosition>> {
        val (mediaPositions, devices) = response

        return mediaPositions.items.fold(mutableMapOf<Device, MutableList<MediaPosition>>()) { acc, mediaPosition ->
            val device = devices.find { it.id == mediaPosition.data.deviceId }
            device?.let {
                acc.getOrPut(device) { mutableListOf() }.add(mediaPosition)
            }
            acc
        }
    }
}
