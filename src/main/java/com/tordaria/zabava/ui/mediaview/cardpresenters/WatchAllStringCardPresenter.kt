/*
 * Shows a plain string on a leanback card: createCardView inflates the watch-all card layout as an
 * InfoCardView, bindView writes the item into that card's watch_all_text view, and unsubscribeView
 * blanks the same view so a recycled card carries no old text.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import ru.rt.video.vod.tv.R
import java.io.Serializable

class WatchAllStringCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun bindView(item: Serializable, cardView: BaseCardView) {
        // The Serializable item must actually be a String and the card an InfoCardView, otherwise
        // these casts throw ClassCastException.
        val title = item as String
        val watchAllTextView = (cardView as InfoCardView).findViewById<TextView>(id.watch_all_text)!!
        watchAllTextView.text = title
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        val infoCardView = LayoutInflater.from(context).inflate(
            R.layout.watch_all_string_card_view, parent, false
        ) as InfoCardView
        return infoCardView
    }

    override fun unsubscribeView(cardView: BaseCardView) {
        val watchAllTextView = (cardView as InfoCardView).findViewById<TextView>(id.watch_all_text)!!
        watchAllTextView.text = ""
    }
}
