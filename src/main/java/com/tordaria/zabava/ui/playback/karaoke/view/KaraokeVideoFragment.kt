/*
 * Fragment that only inflates the karaoke_video_fragment layout without attaching it to the
 * container, since the fragment manager adds the returned view itself.
 */
package com.tordaria.zabava.ui.playback.karaoke.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

class KaraokeVideoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        return inflater.inflate(R.layout.karaoke_video_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
