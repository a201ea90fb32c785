/*
 * Inflates the video surface layout that the player activity places under the player fragment,
 * passing false so the fragment manager attaches the view to the container itself.
 */
package com.tordaria.zabava.ui.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

class VodSurfaceFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.video_surface_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
