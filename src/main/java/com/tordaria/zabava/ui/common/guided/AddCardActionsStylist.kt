/*
 * Gives a leanback guided step custom views for card entry. getItemViewType turns action ids 1, 6,
 * 2 and 3 into view types 10, 20, 30 and 40, each type picks its own layout and holder class, and
 * onBindViewHolder then fills the holder according to its class. The number and date fields get
 * input masks whose watchers are kept in two stylist fields, so a rebind can detach the old
 * watcher first. onCreateView puts the list on a two-column grid, and a nested stylist styles the
 * button actions.
 */
package com.tordaria.zabava.ui.common.guided

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.datepicker.UtcDates
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.tordaria.zabava.tv.R as TvR
import ru.rt.video.app.payment.api.utils.ValidThruInputCorrector
import ru.rt.video.vod.tv.R

open class AddCardActionsStylist : GuidedActionsStylist() {
    /**
     * Last number mask watcher, kept so that the next bind can remove it before attaching a new
     * one.
     */
    private var numberWatcher: TextWatcher? = null
    private var dateWatcher: TextWatcher? = null


    /**
     * These view-type keys must match the values from getItemViewType and the cases in
     * onCreateViewHolder; any other type keeps the default layout.
     */
    override fun onProvideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            10 -> R.layout.buy_with_card_action_number_item
            20 -> R.layout.buy_with_card_action_checkable_item
            30 -> R.layout.buy_with_card_action_date_item
            40 -> R.layout.buy_with_card_action_cvv_item
            else -> super.onProvideItemLayoutId(viewType)
        }
    }

    /**
     * Example: an action with id 2 gets type 30, which selects the date layout, a DateViewHolder
     * and the date mask in onBindViewHolder.
     */
    override fun getItemViewType(action: GuidedAction): Int {
        // 10 - card number, 20 - checkbox, 30 - valid thru date, 40 - CVV
        return when {
            action.id == 1L -> 10
            action.id == 6L -> 20
            action.id == 2L -> 30
            action.id == 3L -> 40
            else -> super.getItemViewType(action)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.onCreateView(inflater, container)

        actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
        // The grid has two spans. Positions 1 and 2 take one span each, so together they fill one
        // row, and every other position takes both spans and gets a full row; positions 0 to 3
        // therefore lay out as three rows.
        actionsGridView.layoutManager = GridLayoutManager(actionsGridView.context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (position) {
                        1 -> 1
                        2 -> 1
                        else -> 2
                    }
                }
            }
        }

        return view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view is built from the layout chosen for this type before the type is checked, and
        // the custom holders wrap it; other types go to the default holder creation.
        val view = UtcDates.a1(parent, onProvideItemLayoutId(viewType), null, false, 6)
        return when (viewType) {
            10 -> {
                InputFieldViewHolder(view)
            }
            20 -> SelectableViewHolder(view)
            30 -> {
                DateViewHolder(view)
            }
            40 -> {
                CvvViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(holder, action)
        when (holder) {
            is InputFieldViewHolder -> {
                holder.itemView.apply {
                    findViewById<AppCompatEditText>(R.id.guidedactions_item_title)!!.apply {
                        setText(action.title)
                        hint = action.editDescription
                        // Detaching the stored watcher before adding a new one keeps a rebound
                        // number field from stacking mask listeners.
                        numberWatcher?.let { removeTextChangedListener(it) }
                        // In the masking library's syntax each bracketed run is a group of digit
                        // slots, so the number appears as space-separated groups while it is
                        // typed.
                        numberWatcher = MaskedTextChangedListener("[0000] [0000] [0000] [0000000]", false, this, null, null).also {
                            addTextChangedListener(it)
                        }
                    }

                    findViewById<AppCompatImageView>(TvR.id.icon)!!.run {
                        val icon = action.icon
                        // Branches on whether the action carries an icon: with one, the drawable
                        // is set before C1 is applied; without one, y1 is applied.
                        if (icon != null) {
                            setImageDrawable(icon)
                            UtcDates.C1(this)
                        } else {
                            UtcDates.y1(this)
                        }
                    }
                }

            }
            is CvvViewHolder -> {
                holder.itemView.apply {
                    findViewById<AppCompatEditText>(R.id.guidedactions_item_title)!!.apply {
                        setText(action.title)
                        hint = action.editDescription
                        inputType = action.inputType
                    }
                }
            }
            is DateViewHolder -> {
                holder.itemView.apply {
                    findViewById<AppCompatEditText>(R.id.guidedactions_item_title)!!.apply {
                        setText(action.title)
                        hint = action.editDescription
                        dateWatcher?.let { removeTextChangedListener(it) }
                        // Same detach-then-attach step as the number field, using the separate
                        // date watcher; the mask keeps two two-digit groups split by a fixed
                        // slash, and ValidThruInputCorrector is handed to the listener together
                        // with this field.
                        dateWatcher =
                                MaskedTextChangedListener(
                                        "[00]{/}[00]", false, this, null,
                                        ValidThruInputCorrector(null, this, true)
                                ).also {
                                    addTextChangedListener(it)
                                }
                    }
                }
            }
            is SelectableViewHolder -> {
                holder.itemView.apply {
                    findViewById<CheckBox>(TvR.id.check_box)!!.apply {
                        isChecked = action.isChecked
                    }

                }
            }
        }
    }

    /**
     * Base for the three text-field holders; every custom holder passes false as the sub-action
     * flag of ViewHolder.
     */
    abstract inner class EditTextViewHolder(view: View) : ViewHolder(view, false)

    inner class DateViewHolder(view: View) : EditTextViewHolder(view)

    inner class CvvViewHolder(view: View) : EditTextViewHolder(view)

    inner class InputFieldViewHolder(view: View) : EditTextViewHolder(view)

    inner class SelectableViewHolder(view: View) : ViewHolder(view, false)

    /**
     * Stylist for the button row: init marks it as button actions, its items use their own button
     * layout, and the grid aligns to the low edge.
     */
    class ButtonActionsStylist : GuidedActionsStylist() {

        init {
            setAsButtonActions()
        }

        override fun onBindViewHolder(holder: ViewHolder, action: GuidedAction) {
            super.onBindViewHolder(holder, action)
            // A disabled action also loses focusability, so D-pad navigation skips it.
            holder.itemView.isFocusable = action.isEnabled
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
            val view = super.onCreateView(inflater, container)
            actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
            return view
        }

        override fun onProvideItemLayoutId(): Int = R.layout.buy_with_card_action_button_item
    }

}
