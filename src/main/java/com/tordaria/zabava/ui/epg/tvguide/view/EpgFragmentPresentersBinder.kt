/*
 * Moxy presenter binder for EpgFragment with two presenter fields, one for EpgPresenter and one
 * for TvGuideChannelDemoPresenter. Each field gives Moxy the fragment's own presenter instance and
 * writes the bound instance back into the fragment after a cast. Both fields pass a null tag. The
 * EpgPresenter field copies the fragment's targetLink into the presenter before returning it, so
 * targetLink has to be set on the fragment before presenters are provided.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.TvGuideChannelDemoPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

class `EpgFragment$$PresentersBinder` : moxy.PresenterBinder<EpgFragment>() {
    override fun getPresenterFields() : List<PresenterField<in EpgFragment>> {
        return ArrayList<PresenterField<in EpgFragment>>(2).apply {
            add(EpgFragmentPresentersBinder@ PresenterBinder())
            add(EpgFragmentPresentersBinder@ ChannelDemoPresenterBinder())
        }
    }
    inner class PresenterBinder : PresenterField<EpgFragment>("presenter", null, EpgPresenter::class.java) {
        public override fun bind(o: EpgFragment, presenter: MvpPresenter<*>) { o.presenter = presenter as EpgPresenter }
        public override fun providePresenter(o: EpgFragment) : MvpPresenter<*> {
            val presenter = o.presenter
            presenter.targetLink = o.targetLink
            return presenter
        }
    }
    inner class ChannelDemoPresenterBinder : PresenterField<EpgFragment>("channelDemoPresenter", null, TvGuideChannelDemoPresenter::class.java) {
        public override fun bind(o: EpgFragment, presenter: MvpPresenter<*>) { o.channelDemoPresenter= presenter as TvGuideChannelDemoPresenter }
        public override fun providePresenter(o: EpgFragment) : MvpPresenter<*> {
            val presenter = o.channelDemoPresenter
            return presenter
        }
    }
}
