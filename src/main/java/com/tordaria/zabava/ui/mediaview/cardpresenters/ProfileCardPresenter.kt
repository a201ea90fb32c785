/*
 * Feeds Profile data into IconTitlePresenter: the name as title, an icon chosen by profile type, a
 * transparent info area, and a highlight color for the profile whose id equals profileId.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.graphics.Color
import com.tordaria.zabava.ui.common.IconTitlePresenter
import java.io.Serializable
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.vod.tv.R

class ProfileCardPresenter(
    val profileId: Int,
    context: Context
) : IconTitlePresenter(context) {

    override fun getInfoAreaBackgroundColor(item: Serializable): Int {
        return Color.TRANSPARENT
    }

    override fun getMainImageResId(data: Serializable): Int {
        // Icon chosen by the ordinal of the profile type
        return when ((data as Profile).type?.ordinal) {
            0 -> R.drawable.profile_add
            1 -> R.drawable.profile_master
            2 -> R.drawable.profile_child
            else -> R.drawable.profile_default
        }
    }

    override fun getTitle(data: Serializable): String {
        return (data as Profile).name
    }

    override fun getBackgroundColor(data: Serializable): Int {
        // Returns a color resource id, whereas the info-area method returns a color value
        // directly.
        return if ((data as Profile).id == profileId) R.color.paris else R.color.default_card_presenter_background
    }
}
