/*
 * Supplies one presenter for every item, which builds and binds icon buttons for leanback actions.
 * Binding sets icon, label and accessibility description, greys out a disabled DisableAction, and
 * unbinding clears the views. The optional label shows only while its button has focus.
 */
package com.tordaria.zabava.ui.tvcard

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.Action
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.google.android.material.datepicker.UtcDates

import ru.rt.video.vod.tv.R

class SecondaryButtonPresenterSelector : PresenterSelector() {

    val buttonPresenter: Presenter = ControlButtonPresenter(R.layout.control_button_primary)

    /**
     * The item is ignored, so every item gets the same presenter, and onBindViewHolder still casts
     * it to Action.
     */
    override fun getPresenter(item: Any?): Presenter = buttonPresenter

    override fun getPresenters() = arrayOf(buttonPresenter)

    class ActionViewHolder(view: View) : Presenter.ViewHolder(view) {
        // The non-null assertions make icon and button mandatory in the layout, while label may be
        // absent and is then skipped everywhere.
        var icon: ImageView = view.findViewById(R.id.icon)!!
        var label: TextView? = view.findViewById(R.id.label)
        var button: View = view.findViewById(R.id.button)!!

        init {
            label?.visibility = View.GONE
            // the label is shown only while the button is focused
            button.setOnFocusChangeListener { _, hasFocus ->
                label?.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        }
    }


    class ControlButtonPresenter(private val layoutResId: Int) : Presenter() {

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            return ActionViewHolder(UtcDates.a1(parent, layoutResId, null, false, 6))
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
            val action = item as Action
            val avh = viewHolder as ActionViewHolder

            avh.apply {
                icon.setImageDrawable(action.icon)
                label?.apply {
                    text = action.label1
                    setTextColor(UtcDates.r0(context, R.color.white))
                }

                // Example: label1 "Play" with empty label2 gives "Play"; with label2 "Play from
                // start" that text is used instead.
                val description = if (TextUtils.isEmpty(action.label2)) action.label1 else action.label2
                // The accessibility event is sent only when the description actually changes, so
                // rebinding the same action does not re-announce it.
                if (!TextUtils.equals(button.contentDescription, description)) {
                    button.contentDescription = description
                    button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }

            // Runs after the white label colour is set above, so a disabled action overrides it
            // with white_40; plain Actions get no tint here.
            if (action is DisableAction) {
                val enabled = action.enabled
                val tintColor = UtcDates.r0(viewHolder.view.context, if (enabled) R.color.white else R.color.white_40)
                avh.icon.drawable?.setTint(tintColor)
                avh.label?.setTextColor(tintColor)
            }
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
            (viewHolder as ActionViewHolder).apply {
                icon.setImageDrawable(null)
                label?.text = null
                button.contentDescription = null
            }
        }

        /**
         * The listener goes on the inner button view, the same view whose focus toggles the label,
         * not on the holder's root view.
         */
        override fun setOnClickListener(viewHolder: Presenter.ViewHolder, listener: View.OnClickListener) {
            (viewHolder as ActionViewHolder).button.setOnClickListener(listener)
        }
    }
}
