/*
 * Hosts the sale screen by inflating its layout when the activity is created.
 */
package com.tordaria.zabava.ui.salescreen

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class SaleScreenActivity : BaseActivity() {
    /**
     * Returning false keeps the base class's intent restore off for this screen.
     */
    override fun isIntentRestoreEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sale_screen_activity)
    }
}
