/*
 * Creates and binds leanback cards for DeviceAction items. createCardView inflates
 * device_card_view. bindView styles that card for one item: it sets the background by active
 * state, loads the device icon with a generic fallback drawable, fills in the terminal name and
 * title, and shows the lock icon only for STB-type devices.
 */
package com.tordaria.zabava.ui.devices

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import com.bumptech.glide.load.Transformation
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.AbstractCardPresenter

import java.io.Serializable

import ru.rt.video.vod.tv.R

class DeviceActionPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return LayoutInflater.from(context).inflate(R.layout.device_card_view, parent, false) as BaseCardView
    }

    override fun bindView(item: Serializable, cardView: BaseCardView) {
        // The cast throws a ClassCastException for any Serializable that is not a DeviceAction, so
        // only DeviceAction items may reach this presenter.
        item as DeviceAction
        cardView.setBackgroundColor(
            if (item.isActive) {
                // Active devices get the paris color, and all others get the default card
                // background.
                UtcDates.r0(context, R.color.paris)
            } else {
                UtcDates.r0(context, R.color.default_card_presenter_background)
            }
        )

        val deviceIcon = cardView.findViewById<ImageView>(id.deviceImage)
        UtcDates.t1(
            deviceIcon,
            item.deviceTypeIcon,
            0,
            0,
            context.getDrawable(R.drawable.device_icon_generic),
            null,
            false,
            0,
            false,
            false,
            false,
            null,
            null,
            arrayOf<Transformation<Bitmap>>(),
            null,
            12278
        )
        // The !! operators make binding fail at once if the inflated layout lacks the deviceName,
        // deviceType or lockIcon views.
        val deviceName = cardView.findViewById<TextView>(id.deviceName)!!
        deviceName.text = item.terminalName
        val deviceType = cardView.findViewById<TextView>(id.deviceType)!!
        deviceType.text = item.title
        val lockIcon = cardView.findViewById<ImageView>(id.lockIcon)!!
        // The lock shows only for STB and OTTSTB types. It stays hidden for every other type,
        // including a null deviceType.
        lockIcon.visibility = if (item.isNonStbDevice) View.GONE else View.VISIBLE
    }

}
