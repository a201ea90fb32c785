/*
 * Builds a video fragment whose view adds a player view and a preview image to the parent's video
 * layout, gives the playback background a gradient, and offers helpers to check the preview
 * image's visibility and to hide or show the parent's vertical grid.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.quadenex.viewrightplayer2.ui.views.PlayerView

import ru.rt.video.vod.tv.R

class DetailsVideoFragment : VideoSupportFragment() {

  lateinit var previewImage: ImageView
  lateinit var playerView: PlayerView

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The cast assumes the parent's root view is a ViewGroup, and throws ClassCastException
    // otherwise.
    val videosView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

    playerView =
      inflater.inflate(R.layout.detail_video_fragment_player, videosView, false) as PlayerView
    // Index 1 puts the player right after the parent's first child, while the preview image added
    // next goes last and draws above every other child.
    videosView.addView(playerView, 1)

    previewImage = inflater.inflate(
      R.layout.detail_video_fragment_preview_image,
      container,
      false
    ) as ImageView
    videosView.addView(previewImage)

    setBackgroundType(0)
    return videosView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<View>(R.id.playback_fragment_background)
      ?.setBackgroundResource(R.drawable.bottom_transparent_to_black_gradient)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  fun isPreviewImageVisible(): Boolean {
    return this.previewImage.visibility == View.VISIBLE
  }

  fun hideVerticalGridView() {
    // Hiding happens only while the fragment is visible, but showing has no such check.
    if (isVisible) {
      verticalGridView.visibility = View.INVISIBLE
    }
  }

  fun showVerticalGridView() {
    verticalGridView.visibility = View.VISIBLE
  }
}
