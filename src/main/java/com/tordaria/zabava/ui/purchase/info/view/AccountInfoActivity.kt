/*
 * Hosts the account info screen by setting R.layout.account_info_activity as its content once the
 * base activity setup has run.
 */
package com.tordaria.zabava.ui.purchase.info.view

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class AccountInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_info_activity)
    }
}
