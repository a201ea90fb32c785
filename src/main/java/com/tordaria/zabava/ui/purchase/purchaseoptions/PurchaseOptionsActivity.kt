/*
 * Hosts the purchase options screen; onCreate only sets the purchase_options_activity layout,
 * which supplies everything shown.
 */
package com.tordaria.zabava.ui.purchase.purchaseoptions

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

class PurchaseOptionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_options_activity)
    }
}
