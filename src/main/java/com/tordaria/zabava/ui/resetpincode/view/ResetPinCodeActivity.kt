/*
 * Starts the PIN reset flow from the email and phone passed in the launching intent. On first
 * creation only, it shows a choice screen when both contacts are present, or opens verification
 * directly with the single known contact.
 */
package com.tordaria.zabava.ui.resetpincode.view

import android.os.Bundle
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class ResetPinCodeActivity : BaseActivity() {
    /**
     * The lazy delegate reads the extras on first access; a missing key yields an empty string,
     * but a missing extras bundle throws.
     */
    val email: String by lazy { intent!!.extras!!.getString("email", "") }
    val phone: String by lazy { intent!!.extras!!.getString("phone", "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authorization_activity)
        // On restore the fragment manager brings back the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            // With both contacts known the user chooses how to verify, otherwise the only one is used
            UtcDates.f(
                supportFragmentManager, if (email.isNotEmpty() && phone.isNotEmpty()) {
                    ResetPinCodeSelectVerificationFragment().also {
                        UtcDates.P2(it, "email" to email, "phone" to phone)
                    }
                } else {
                    // Email "a@b" with an empty phone gives ("a@b", true); a phone alone gives
                    // (phone, false); with neither contact it passes an empty string and false.
                    ResetPinCodeVerificationFragment.newInstance(
                        if (email.isNotEmpty() && phone.isEmpty()) email else phone,
                        email.isNotEmpty() && phone.isEmpty()
                    )
                },
                0,
                4
            )
        }

        lifecycle.addObserver(BackStackListenerObserver(this))
    }
}
