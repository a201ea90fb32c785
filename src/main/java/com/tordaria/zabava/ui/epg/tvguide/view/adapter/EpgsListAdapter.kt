/*
 * Leanback list adapter for EPG items that also holds a selected position, which starts at -1
 * until a position is stored.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector

class EpgsListAdapter constructor(presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector) {
    var selectedPosition: Int = -1
}
