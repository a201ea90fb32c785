/*
 * Hosts the account settings change screen: on first creation it reads a StepInfo from the
 * launching intent and hands a fragment built from it to the fragment manager.
 */
package com.tordaria.zabava.ui.accountsettings.change

import android.os.Bundle

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment
import com.tordaria.zabava.ui.common.BaseActivity

import ru.rt.video.vod.tv.R

class AccountSettingsChangeActivity : BaseActivity() {
    override fun isIntentRestoreEnabled(): Boolean = false

    override fun onBackPressed() {
        //при единственном фрагменте в бэкстеке закрываем активити
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_settings_activity)
        // Only on first creation, because after recreation the fragment manager restores its own
        // fragments and adding again would duplicate the screen.
        if (savedInstanceState == null) {
            // The intent must carry a StepInfo under this key, or the cast throws.
            val stepInfo = intent.getSerializableExtra("EXTRA_CHANGE_ACCOUNT_SETTINGS_DATA") as StepInfo
            //показываем экран изменения настроек аккаунта
            UtcDates.f(supportFragmentManager, AccountSettingsChangeFragment.newInstance(stepInfo), 0, 4)
        }
    }
}
