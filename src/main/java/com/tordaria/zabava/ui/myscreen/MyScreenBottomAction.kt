/*
 * Bottom-row action item for the my-screen page: an ActionType plus a title, drawn on the default
 * card background and Serializable so Serializable-typed presenters accept it.
 */
package com.tordaria.zabava.ui.myscreen

import com.tordaria.zabava.ui.common.IconTitleAction

import java.io.Serializable

import ru.rt.video.vod.tv.R

class MyScreenBottomAction(val type: ActionType, title: String)
    : IconTitleAction(title, R.color.default_card_presenter_background), Serializable {

    enum class ActionType {
        LOGIN, REMINDERS, PAYMENTS, PROMO_CODE, VIEWS_HISTORY, DEVICES, TERMS, SETTINGS, HELP
    }
}
