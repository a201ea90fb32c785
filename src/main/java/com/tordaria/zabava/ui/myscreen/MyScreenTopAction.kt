/*
 * Top-row action item pairing an ActionType with a title and icon resource, Serializable for
 * Serializable-typed presenters.
 */
package com.tordaria.zabava.ui.myscreen

import com.tordaria.zabava.ui.common.IconTitleHintAction

import java.io.Serializable

class MyScreenTopAction(val type: ActionType, title: String, iconResId: Int)
    : IconTitleHintAction(title, iconResId), Serializable {

    enum class ActionType { MY_COLLECTION, SERVICES_MANAGEMENT, PARENTAL_CONTROL }
}
