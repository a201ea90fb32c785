/*
 * Shows each FeatureData row of a Leanback list as its key in a title and its value as a checkbox
 * state. View holders keep no references, so every bind looks both views up again.
 */
package com.tordaria.zabava.ui.qa.features.widget

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.remote.config.FeatureData
import com.tordaria.zabava.tv.R

class QaFeatureDataPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // Inflates the item layout into the parent without attaching it
        val view = UtcDates.a1(parent, ru.rt.video.vod.tv.R.layout.qa_feature_item, null, false, 6)
        return QaFeatureViewHolder(view)
    }

    override fun onBindViewHolder(holder: Presenter.ViewHolder, item: Any) {
        // Any item that is not a FeatureData throws ClassCastException here.
        val feature = item as FeatureData
        with(holder.view) {
            findViewById<TextView>(R.id.featureTitle)!!.text = feature.key
            // The checkbox only displays the value; no listener is attached here, so toggling it
            // changes nothing in the FeatureData.
            findViewById<CheckBox>(R.id.featureCheckBox)!!.isChecked = feature.value
        }
    }

    /**
     * Nothing is held per row, so there is nothing to release.
     */
    override fun onUnbindViewHolder(holder: Presenter.ViewHolder?) {}

    class QaFeatureViewHolder(view: View) : Presenter.ViewHolder(view)
}
