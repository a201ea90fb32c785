/*
 * Shows the developer purchase screen by inflating the purchase_activity layout after
 * BaseActivity's own onCreate has run.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class PurchaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_activity)
    }
}
