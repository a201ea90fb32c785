/*
 * Hosts the purchase history screen in one activity and shows progress by adding a centered
 * spinner straight to the window's content frame. onCreate must run before showProgress or
 * hideProgress, since it sets the layout, places the history fragment and builds mainContainer and
 * progressBar.
 */
package com.tordaria.zabava.ui.purchase.history

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryFragment

import ru.rt.video.vod.tv.R

class PurchaseHistoryActivity : BaseActivity(), MvpProgressView {

    var progressBar: ProgressBar? = null
    lateinit var mainContainer: ViewGroup

    override fun showProgress() {
        mainContainer.addView(progressBar)
    }

    override fun hideProgress() {
        progressBar?.let { mainContainer.removeView(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)

        // Runs only on a fresh start; on recreation savedInstanceState is non-null and this call
        // is skipped.
        if (savedInstanceState == null) {
            UtcDates.e(
                supportFragmentManager,
                PurchaseHistoryFragment(),
                R.id.container)
        }
        mainContainer = findViewById<ViewGroup>(android.R.id.content)!!
        // A square spinner sized from default_progress_size and centered in the content frame,
        // built once and reused by every show and hide.
        progressBar = ProgressBar(this).apply {
            val size = resources.getDimensionPixelSize(R.dimen.default_progress_size)
            val params = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
            layoutParams = params
        }
        lifecycle.addObserver(BackStackListenerObserver(this))
    }
}
