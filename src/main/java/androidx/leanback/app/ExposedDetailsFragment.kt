/*
 * Opens the details fragment's package-level background view, pending-focus flag and grid slide
 * animations to subclasses, and calls releaseDetailsBackground after the parent destroys its view.
 */
package androidx.leanback.app

import android.view.View

/**
 * Exposes package-private state of [DetailsSupportFragment] to subclasses.
 */
abstract class ExposedDetailsFragment : DetailsSupportFragment() {
  override fun onDestroyView() {
    super.onDestroyView()
    releaseDetailsBackground()
  }

  abstract fun releaseDetailsBackground()

  fun getDetailsBackgroundView(): View = mBackgroundView

  fun isPendingFocusOnVideo(): Boolean = mPendingFocusOnVideo

  fun expandRows() = slideInGridView()

  fun collapseRows() = slideOutGridView()
}
