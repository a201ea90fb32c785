/*
 * Wraps a Service, exposing its image as the one-element images list.
 */
package ru.rt.video.app.networkdata.data.mediaview

import ru.rt.video.app.networkdata.data.Service

class MediaBlockServiceItem(val service: Service) : MediaBlockBaseItem<Service>() {

    override val item: Service
        get() = service

    override val images: List<String>
        get() = listOf(service.image)
}
