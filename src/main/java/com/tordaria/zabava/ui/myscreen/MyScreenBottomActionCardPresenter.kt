/*
 * Presenter for the bottom-row action cards: it picks each card's icon from the action's type and
 * reads the title from the action, while both background colors are fixed.
 */
package com.tordaria.zabava.ui.myscreen

import android.content.Context

import com.tordaria.zabava.ui.common.IconTitlePresenter

import java.io.Serializable

import ru.rt.video.vod.tv.R

class MyScreenBottomActionCardPresenter(context: Context) : IconTitlePresenter(context) {

    override fun getMainImageResId(item: Serializable): Int {
        // The when covers every ActionType with no else branch, so adding a new type fails to
        // compile until an icon is mapped here.
        return when ((item as MyScreenBottomAction).type) {
            MyScreenBottomAction.ActionType.LOGIN -> R.drawable.my_screen_login
            MyScreenBottomAction.ActionType.REMINDERS -> R.drawable.my_screen_reminders
            MyScreenBottomAction.ActionType.PAYMENTS -> R.drawable.my_screen_purse
            MyScreenBottomAction.ActionType.PROMO_CODE -> R.drawable.my_screen_promo_code
            MyScreenBottomAction.ActionType.VIEWS_HISTORY -> R.drawable.my_screen_history
            MyScreenBottomAction.ActionType.DEVICES -> R.drawable.my_screen_devices
            MyScreenBottomAction.ActionType.TERMS -> R.drawable.my_screen_terms
            MyScreenBottomAction.ActionType.SETTINGS -> R.drawable.my_screen_settings
            MyScreenBottomAction.ActionType.HELP -> R.drawable.my_screen_help
        }
    }

    /**
     * Both backgrounds return the default card color for every action; an item that is not a
     * MyScreenBottomAction still fails the cast.
     */
    override fun getBackgroundColor(item: Serializable): Int {
        val action = item as MyScreenBottomAction
        return R.color.default_card_presenter_background
    }

    override fun getInfoAreaBackgroundColor(item: Serializable): Int {
        val action = item as MyScreenBottomAction
        return R.color.default_card_presenter_background
    }

    override fun getTitle(item: Serializable): String = (item as MyScreenBottomAction).title
}
