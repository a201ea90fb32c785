/*
 * Leanback presenter that fills the title, subtitle and body from an EpgDescription; any other
 * item leaves the views unchanged.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import com.tordaria.zabava.ui.epg.details.view.EpgDescription

class EpgDetailsDescriptionPresenter : AbstractDetailsDescriptionPresenter() {

    override fun onBindDescription(vh: ViewHolder, item: Any) {
        if (item is EpgDescription) {
            vh.title.text = item.name
            vh.subtitle.text = item.subtitle
            vh.body.text = item.description
        }
    }
}
