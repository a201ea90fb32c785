/*
 * Presents a Target as a fixed card from watch_all_services_card_view; bindView sets nothing, so
 * every Target gives the same card.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.vod.tv.R

class WatchAllServicesPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Target<*>>(context) {

    /**
     * The cast needs the layout's root to be a BaseCardView.
     */
    override fun createCardView(parent: ViewGroup): BaseCardView =
        LayoutInflater.from(context).inflate(R.layout.watch_all_services_card_view, parent, false) as BaseCardView

    override fun bindView(item: Target<*>, cardView: BaseCardView) {
        // Nothing to bind for this card.
    }
}
