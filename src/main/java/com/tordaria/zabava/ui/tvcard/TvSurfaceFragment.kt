/*
 * Fragment that only supplies the playback surface layout; TvPlayerActivity finds it by tag and
 * layers the control fragment above it.
 */
package com.tordaria.zabava.ui.tvcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.rt.video.vod.tv.R

class TvSurfaceFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.tvcard_surface_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
