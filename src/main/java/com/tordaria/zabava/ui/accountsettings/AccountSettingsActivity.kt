/*
 * Shows AccountSettingsFragment in settings_container and closes the activity when back is pressed
 * with only that fragment left.
 */
package com.tordaria.zabava.ui.accountsettings

import android.os.Bundle
import com.tordaria.zabava.ui.accountsettings.view.AccountSettingsFragment
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class AccountSettingsActivity : BaseActivity() {
    override fun isIntentRestoreEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_settings_activity)

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.settings_container, AccountSettingsFragment())
            transaction.addToBackStack(AccountSettingsFragment::class.java.name)
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        // The first fragment was itself put on the back stack, so a count of 1 means only it
        // remains; popping it would leave an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
