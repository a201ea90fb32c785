/*
 * Reloads EPG data for a channel entry whose programme is no longer current. It skips other
 * objects and channels already listed in the presenter's processedEpgIds. Otherwise it subscribes
 * to tvInteractor.getEpgData for that channel and registers the subscription with the presenter.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.epg.tvguide.presenter.LoadCurrentEpgOnError
import com.tordaria.zabava.ui.epg.tvguide.presenter.LoadCurrentEpgOnSuccess
import com.tordaria.zabava.ui.epg.tvguide.presenter.LoadCurrentEpgStartConsumer
import ru.rt.video.app.networkdata.data.ChannelEpgDataPair

internal class UpdateCurrentEpgsStateLambda(val fragment: EpgFragment) :
    (Any) -> Unit {

    override fun invoke(obj: Any) {
        if (obj !is ChannelEpgDataPair || obj.epg.isCurrentEpg) {
            return
        }

        val presenter = fragment.presenter
        val channel = obj.channel
        // processedEpgIds stops duplicate requests for a channel. The id is removed only on
        // success, so after an error that channel stays skipped on later passes.
        if (channel.id in presenter.processedEpgIds) {
            return
        }
        // The request goes through UtcDates.f1 with the presenter's rxSchedulers before the start,
        // success and error callbacks are attached.
        val disposable = UtcDates.f1(presenter.tvInteractor.getEpgData(channel.id), presenter.rxSchedulers)
            .doOnSubscribe(LoadCurrentEpgStartConsumer(presenter, channel))
            .doOnSuccess { presenter.processedEpgIds.remove(channel.id) }
            .subscribe(LoadCurrentEpgOnSuccess(presenter, channel), LoadCurrentEpgOnError)
        presenter.addDisposable(disposable)
    }
}
