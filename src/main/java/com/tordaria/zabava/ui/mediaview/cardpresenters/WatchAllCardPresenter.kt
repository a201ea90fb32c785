/*
 * Presents a Target as an info-under card whose only bound content is a title.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.vod.tv.R

class WatchAllCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Target<*>>(context) {

    override fun createCardView(parent: ViewGroup): BaseCardView {
        // The cast needs the layout's root to be an InfoCardView, or inflation ends in a
        // ClassCastException.
        val cardView = LayoutInflater
            .from(context)
            .inflate(R.layout.watch_all_movies_card_view, parent, false) as InfoCardView
        cardView.cardType = BaseCardView.CARD_TYPE_INFO_UNDER

        return cardView
    }

    override fun bindView(item: Target<*>, cardView: BaseCardView) {
        // A null title falls back to the default watch-all string.
        cardView.findViewById<TextView>(R.id.title_view)!!.text =
            item.title ?: context.getString(R.string.card_watch_all_default_title)
    }
}
