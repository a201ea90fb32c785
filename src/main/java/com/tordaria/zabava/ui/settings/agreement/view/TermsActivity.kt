/*
 * Shows the terms screen by inflating terms_activity and overrides BaseActivity's
 * isIntentRestoreEnabled to return false.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import android.os.Bundle

import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

class TermsActivity : BaseActivity() {

    override fun isIntentRestoreEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.terms_activity)
    }
}
