package com.tordaria.zabava.interactors.multiscreen

import com.tordaria.zabava.interactors.devices.DevicesInteractor
import io.reactivex.Single
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.app.networkdata.data.MediaPosition

/**
 * Shares the device and media-position interactors with the multiscreen functions.
 */
class MultiScreenInteractor(
        val devicesInteractor: DevicesInteractor,
        val mediaPositionInteractor: IMediaPositionInteractor
) {

    /**
     * The account's media positions grouped by the device they were saved on: up to multiplier
     * positions per device on average, see DevicesToMediaPositionsFunction.
     */
    fun loadMappedMediaPositions(multiplier: Int?): Single<Map<Device, List<MediaPosition>>> =
            devicesInteractor.api.getUserDevices()
                    .flatMap(DevicesToMediaPositionsFunction(this, multiplier))
                    .map(GroupPositionsByDeviceFunction(this))
}
