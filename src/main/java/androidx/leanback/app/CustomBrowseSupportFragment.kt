/*
 * Extends the leanback browse fragment with diagnostic logging around view creation and with
 * teardown hooks. The browse frame's focus listeners are cleared in onDestroy, and subclasses
 * release their main fragment through releaseMainFragment once the view is gone.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.rt.video.vod.tv.R

import timber.log.Timber

abstract class CustomBrowseSupportFragment : BrowseSupportFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // If the parent's view creation throws ClassCastException, the catch logs the main fragment's
    // class, its interfaces and the fragment in the scale frame, then falls through to a second
    // call below whose failure is not caught.
    try {
      val view = super.onCreateView(inflater, container, savedInstanceState)
      return view
    } catch (e: ClassCastException) {
      // Log what the main fragment is, then retry creating the view
      Timber.d("Main Fragment ${mMainFragment::class.java}")
      Timber.d("Main Fragment does not implement MainFragmentAdapterProvider $mMainFragment")
      Timber.d("Main Fragment interfaces:\n")
      mMainFragment::class.java.interfaces.forEach { Timber.d(it.name) }
      val scaleFrameFragment = childFragmentManager.findFragmentById(R.id.scale_frame)
      Timber.d("Scale Frame Layout Fragment $scaleFrameFragment")
    }

    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onDestroy() {
    // Both focus listeners are detached before super.onDestroy so the frame holds no callbacks
    // into this fragment.
    mBrowseFrame.setOnChildFocusListener(null)
    mBrowseFrame.setOnFocusSearchListener(null)
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Runs after super.onDestroyView, so the parent's teardown is complete before the subclass
    // releases its main fragment.
    releaseMainFragment()
  }

  abstract fun releaseMainFragment()
}
