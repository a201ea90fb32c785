/*
 * Hosts the card-choice screen: on first creation it copies the bank cards response, the refill
 * data and an optional payment method from its intent into a new ChooseCardFragment placed in
 * R.id.container. It shows progress by adding or removing a centered ProgressBar on the content
 * root. Back presses go to the fragment first, and any successful result from an activity it
 * launched is passed straight back to its own caller.
 */
package com.tordaria.zabava.ui.purchase.card.view.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.refill.RefillAccountData
import java.io.Serializable
import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.vod.tv.R

class ChooseCardActivity : BaseActivity(), MvpProgressView {

    override fun isIntentRestoreEnabled() = false

    private lateinit var mainContainer: ViewGroup
    private var progressBar: ProgressBar? = null

    override fun showProgress() {
        mainContainer.addView(progressBar)
    }

    override fun hideProgress() {
        progressBar?.let { mainContainer.removeView(it) }
    }

    /**
     * A RESULT_OK for any request code is handed on unchanged to this activity's caller and the
     * screen closes; every other result goes to the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back is consumed only when the fragment in the container implements
        // BackButtonPressedListener and returns true; otherwise, or when there is no such
        // fragment, default back handling runs.
        if ((supportFragmentManager.findFragmentById(R.id.container) as? BackButtonPressedListener)?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_card_activity)

        // Skipped on recreation so the fragment restored by the fragment manager is not replaced
        // by a second copy; the two casts without ? throw if the intent lacks those extras.
        if (savedInstanceState == null) {
            val bankCardsResponse: GetBankCardsResponse =
                    intent.getSerializableExtra("ARG_BANK_CARDS_RESPONSE") as GetBankCardsResponse
            val refillAccountData: RefillAccountData =
                    intent.getSerializableExtra("ARG_REFILL_ACCOUNT_DATA") as RefillAccountData
            val paymentMethod: PaymentMethod? =
                    intent.getSerializableExtra("ARG_ANY_CARD_PAYMENT_METHOD") as? PaymentMethod
            supportFragmentManager.beginTransaction().apply {
                var useAnyCardParam = Pair<String, Serializable>("ARG_BANK_CARDS_RESPONSE", bankCardsResponse)
                var refillAccParam = Pair<String, Serializable>("ARG_REFILL_ACCOUNT_DATA", refillAccountData)
                val args = UtcDates.w(useAnyCardParam, refillAccParam).apply {
                    paymentMethod?.let { putSerializable("ARG_ANY_CARD_PAYMENT_METHOD", it) }
                }

                replace(R.id.container, ChooseCardFragment().apply { arguments = args }, null)
            }.commit()
        }

        // mainContainer and progressBar are set only here, so showProgress and hideProgress must
        // not run before onCreate.
        mainContainer = findViewById<ViewGroup>(android.R.id.content)!!
        progressBar = ProgressBar(this).apply {
            val progressBarSize = resources.getDimensionPixelSize(R.dimen.default_progress_size)
            layoutParams = FrameLayout.LayoutParams(progressBarSize, progressBarSize).apply {
                gravity = Gravity.CENTER
            }
        }
    }
}
