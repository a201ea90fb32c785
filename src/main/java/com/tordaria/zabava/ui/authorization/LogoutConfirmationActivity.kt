/*
 * Activity that only inflates the logout confirmation layout and returns false from
 * isIntentRestoreEnabled to turn intent restore off.
 */
package com.tordaria.zabava.ui.authorization

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class LogoutConfirmationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.logout_confirmation_activity)
    }

    override fun isIntentRestoreEnabled() = false
}
