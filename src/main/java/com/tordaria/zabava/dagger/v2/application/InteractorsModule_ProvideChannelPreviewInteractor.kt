/*
 * Supplies a ChannelPreviewInteractor: each get pulls the API from its provider and constructs a
 * new interactor, keeping no instance of its own, so reuse depends on how this provider is
 * wrapped.
 */
package com.tordaria.zabava.dagger.v2.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi

class InteractorsModule_ProvideChannelPreviewInteractor(
	val module: InteractorsModule,
	val remoteApiProvider: Provider<IRemoteApi>
) : Provider<ChannelPreviewInteractor> {
	override fun `get`(): ChannelPreviewInteractor {
		val api = remoteApiProvider.`get`()
		val interactor = ChannelPreviewInteractor(api)
		UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
		return interactor
	}
}
