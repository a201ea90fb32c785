package com.tordaria.zabava.interactors.multiscreen

import com.tordaria.zabava.interactors.devices.DevicesInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor

/**
 * Shares the device and media-position interactors with the multiscreen functions.
 */
class MultiScreenInteractor(
        val devicesInteractor: DevicesInteractor,
        val mediaPositionInteractor: IMediaPositionInteractor
)
