/*
 * Client API that the bound video service hands out. Clients prepare content to get a controller,
 * then attach views into a container; the implementation rejects attach before prepare. The
 * getters expose the current controller, content and mediator.
 */
package ru.rt.video.player.service

import ru.rt.video.player.IDrmPlayerSettings
import ru.rt.video.player.controller.IWinkPlayerController
import ru.rt.video.player.data.ContentInfo
import ru.rt.video.player.mediator.IWinkPlayerViewMediator

interface IVideoService {

    fun prepare(contentInfo: ContentInfo, params: PrepareParams): IWinkPlayerController

    fun setDrmSettings(drmSettings: IDrmPlayerSettings)

    fun attach(params: AttachParams): IWinkPlayerViewMediator

    val controller: IWinkPlayerController?

    val contentInfo: ContentInfo?

    val viewMediator: IWinkPlayerViewMediator?

    fun release()
}
