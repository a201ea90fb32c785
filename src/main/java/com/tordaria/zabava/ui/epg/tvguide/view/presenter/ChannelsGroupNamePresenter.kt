/*
 * Binds a ChannelsGroupName title onto the view that UtcDates.a1 returns for the
 * channels_group_name layout; nothing else is bound, so unbinding does nothing.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import kotlinx.android.synthetic.main.channels_group_name.view.*
import ru.rt.video.vod.tv.R

class ChannelsGroupNamePresenter : Presenter() {
    class ChannelGroupNameViewHolder(view: View) : Presenter.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ChannelGroupNameViewHolder(
        UtcDates.a1(parent, R.layout.channels_group_name, null, false, 6)
    )

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        /**
         * The cast throws for any other item, and ChannelPresenterSelector routes only
         * ChannelsGroupName items to this presenter.
         */
        item as ChannelsGroupName
        val view = viewHolder.view
        view.title.text = item.title
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) = Unit
}
