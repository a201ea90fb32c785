/*
 * Card presenter for a device entry: it draws the device type icon fitted inside the card, titles
 * the card with the terminal name and uses the default card background.
 */
package com.tordaria.zabava.ui.myscreen

import android.content.Context
import android.widget.ImageView

import androidx.leanback.widget.ImageCardView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.IconTitlePresenter

import java.io.Serializable

import ru.rt.video.app.networkdata.data.Device
import ru.rt.video.vod.tv.R

class DeviceCardPresenter(context: Context) : IconTitlePresenter(context, R.style.DeviceCardStyle) {

    override fun bindCustomMainImage(cardView: ImageCardView, item: Serializable): Boolean {
        // Items of any other type fail this cast with ClassCastException.
        val data = item as Device
        // Loads the device type icon with the generic device icon as placeholder;
        // the last argument marks which of the other arguments keep their defaults
        UtcDates.t1(cardView.mainImageView, data.deviceTypeIcon, 0, 0,
                context.getDrawable(R.drawable.device_icon_generic),
                null, false, 0, false, false, true, null, null, emptyArray(), null, 11766)
        // FIT_CENTER scales the icon to fit inside the image area without cropping or stretching
        // it.
        cardView.mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return true
    }

    override fun getTitle(item: Serializable): String {
        val data = item as Device
        return data.terminalName
    }

    override fun getBackgroundColor(item: Serializable): Int {
        val data = item as Device
        // Every device gets the same default background resource, whatever its data.
        return R.color.default_card_presenter_background
    }
}
