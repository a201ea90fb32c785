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
     * The latest positions, at most limit of them, of each of the account's devices, in the order
     * of user/devices. Devices without positions are left out.
     */
    fun loadMappedMediaPositions(limit: Int): Single<Map<Device, List<MediaPosition>>> =
            devicesInteractor.api.getUserDevices()
                    .flattenAsObservable { it.devices }
                    .concatMapSingle { device ->
                        mediaPositionInteractor.getMediaPositions("", 0, limit, listOf(device.id))
                                .map { device to it.items }
                    }
                    .filter { it.second.isNotEmpty() }
                    .toList()
                    .map { it.toMap() }
}
