package com.tordaria.zabava.ui.tvcard

import android.graphics.drawable.Drawable

import androidx.leanback.widget.Action

/**
 * Control button action that is tinted as disabled while [enabled] is false
 */
open class DisableAction : Action {
    /**
     * Applied only when ControlButtonPresenter binds, so a change shows after a rebind.
     */
    var enabled = true

    constructor(id: Long, label1: CharSequence = "", label2: CharSequence? = null, icon: Drawable? = null) : super(id, label1, label2, icon)
}
