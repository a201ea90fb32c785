/*
 * Fills leanback cards for items of type Epg. bindView first sets the poster, title, start time
 * and background straight from the item. It then starts an asynchronous channel lookup through the
 * interactor, whose success callback sets the channel badge, and files the resulting disposable in
 * subscriptions under the view's hash code. Extras from buildExtrasFunc then override the
 * description and decide the viewed icon and the progress bar. unsubscribeView hands the view to
 * the base class, then clears the badge and resets the background so a reused card starts blank.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView

import java.io.Serializable

import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.utils.Extras
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

class EpgCardPresenter(
        context: Context,
        val interactor: ITvInteractor,
        val rxSchedulers: RxSchedulersAbs,
        override var buildExtrasFunc: (Epg) -> Extras
) : AbstractCardPresenter<BaseCardView, Epg>(context, R.style.CustomContentCardTheme) {

    override fun bindView(item: Epg, view: BaseCardView) {
        val epg = item as Epg
        val infoCardView = (view as InfoCardView).apply {
            UtcDates.t1(findViewById<ImageView>(R.id.epg_main_image), epg.logo, 0, 0, null, null, false, 0,
                    false, false, false, null, null, emptyArray(), null, 12286)
            // The channel is looked up by epg.channelId with the schedulers from rxSchedulers, so
            // the badge is filled in only later, when the success callback runs; a null channel
            // and an error both just log the channelId and leave the badge untouched.
            val disposable = UtcDates.f1(UtcDates.q0(interactor, epg.channelId, false, 2, null), rxSchedulers)
                    .subscribe({
                        val channel = it.value
                        if (channel != null) {
                            UtcDates.u1(findViewById<ImageView>(R.id.epg_badge), channel.logo, 0, 0, emptyArray(),
                                    false, false, false, null, 246)
                        } else {
                            Timber.e("Can't get channel info, channelId = %d", epg.channelId)
                        }
                    }, {
                        Timber.e(it, "Can't get channel info, channelId = %d", epg.channelId)
                    })
            // Keep the subscription under the card view's hash code
            val key = hashCode().hashCode()
            // Calling hashCode() on an Int returns the Int itself, so the key is simply the view's
            // hash code; any entry under it goes through subscriptions.remove before the new
            // disposable is put, so a rebound view keeps a single stored entry.
            subscriptions.remove(key)
            subscriptions.map.put(key, disposable)
            findViewById<TextView>(R.id.epg_title)!!.text = epg.name
            findViewById<TextView>(R.id.description)!!.text = UtcDates.k(epg.startTime, "dd MMMM / HH:mm")
            setBackgroundColor(UtcDates.m(epg.posterBgColor, backgroundColor))
        }
        val extras = buildExtrasFunc(epg)
        // This runs after the start time was written into description, so a label from extras
        // replaces the date, while a null label leaves the date in place.
        extras.label?.let { infoCardView.findViewById<TextView>(R.id.description)!!.text = it.text }
        infoCardView.findViewById<ImageView>(R.id.iv_viewed)!!.visibility = if (extras.viewed) View.VISIBLE else View.GONE
        // The bar is hidden when the item is viewed or progress is 0; for example viewed=false
        // with progress=0 hides it, while viewed=false with progress=30 shows it.
        if (extras.viewed || extras.progress == 0) {
            infoCardView.findViewById<ProgressBar>(R.id.epg_progress)!!.visibility = View.GONE
        } else {
            val epgDuration = (UtcDates.F2(epg.endTime) - UtcDates.F2(epg.startTime)).toInt()
            infoCardView.findViewById<ProgressBar>(R.id.epg_progress)!!.apply {
                // max is set before progress because ProgressBar clamps progress to the current
                // max, and a smaller max left over from a previous binding could otherwise cut the
                // value.
                max = epgDuration
                progress = UtcDates.x(epgDuration, extras.progress)
                visibility = View.VISIBLE
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return (LayoutInflater.from(context).inflate(R.layout.epg_card_view, parent, false) as InfoCardView).apply {
            // Both focus flags let the card be selected by D-pad navigation and in touch mode.
            isFocusable = true
            isFocusableInTouchMode = true
            infoArea.background = this@EpgCardPresenter.context.getDrawable(R.color.black_50)
        }
    }

    override fun unsubscribeView(view: BaseCardView) {
        // The badge is only filled by the asynchronous callback, so it is cleared here to keep a
        // reused card from showing the previous channel's logo until a new lookup finishes.
        super.unsubscribeView(view as InfoCardView)
        view.findViewById<ImageView>(R.id.epg_badge)!!.setImageDrawable(null)
        view.setBackgroundColor(backgroundColor)
    }
}
