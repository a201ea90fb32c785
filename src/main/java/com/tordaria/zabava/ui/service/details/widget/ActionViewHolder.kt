/*
 * Holds the action button and progress bar of one action cell, found once at creation; the !!
 * throws right away if the layout lacks either id.
 */
package com.tordaria.zabava.ui.service.details.widget

import android.view.View
import android.widget.ProgressBar
import androidx.leanback.widget.Presenter
import ru.rt.video.app.uikit.UiKitButton
import ru.rt.video.vod.tv.R

internal class ActionViewHolder(view: View) : Presenter.ViewHolder(view) {
    val button: UiKitButton = view.findViewById(R.id.lb_action_button)!!
    val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)!!
}
