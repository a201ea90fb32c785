/*
 * Hosts the authorization steps and places the first step fragment only on a fresh start. Back
 * presses go to the current step fragment first; if it does not consume one, a buy flow reports
 * USER_CANCELED before default back handling. Results of credential requests are forwarded through
 * the SmartLockManager subjects, so subscribers get an account id, full credential data or a
 * true/false outcome. Both injected fields are lateinit, so they must be filled by
 * injectDependencies before either callback touches them.
 */
package com.tordaria.zabava.ui.authorization.view

import android.content.Intent
import android.os.Bundle

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.smartlock.CredentialData
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity

import javax.inject.Inject

import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.data.BillingException
import ru.rt.video.app.billing.api.data.BillingResponse
import ru.rt.video.vod.tv.R

import timber.log.Timber

class AuthorizationActivity : BaseActivity() {

    /**
     * Comes from the launching intent's EXTRA_IS_BUY_FLOW extra and is false when that extra is
     * absent; it only decides whether an unconsumed back press reports a billing cancellation.
     */
    private val isBuyFlow: Boolean by UtcDates.o1 {
        intent.getBooleanExtra("EXTRA_IS_BUY_FLOW", false)
    }

    @Inject
    lateinit var smartLockManager: SmartLockManager
    @Inject
    lateinit var billingEventManger: IBillingEventsManager

    override fun injectDependencies() {
        super.injectDependencies()
        getActivityComponent().inject(this)
    }

    override fun isIntentRestoreEnabled(): Boolean {
        return false
    }

    /**
     * Any non-OK result emits false on resultSubject, whatever the request code; with RESULT_OK,
     * request codes other than 5, 6 and 7 emit nothing at all.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        with(smartLockManager) {
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    6 -> {
                        Timber.d("Credential saved")
                    }
                    7 -> {
                        // Only the credential id reaches accountSubject; a missing credential
                        // emits nothing, not even a failure.
                        val credentials: Credential? = intent?.getParcelableExtra(Credential.EXTRA_KEY)
                        if (credentials != null) {
                            accountSubject.onNext(credentials.id)
                        }
                    }
                    5 -> {
                        val credential: Credential? = intent?.getParcelableExtra(Credential.EXTRA_KEY)
                        if (credential != null) {
                            // Credential data is emitted before true on resultSubject, so it is
                            // already published when the success arrives.
                            credentialSubject.onNext(CredentialData(credential.id,
                                credential.password, credential.accountType))
                            resultSubject.onNext(true)
                        } else {
                            resultSubject.onNext(false)
                        }
                    }
                }
            } else {
                Timber.d("onActivityResult: resultCode: $resultCode, requestCode: $requestCode")
                resultSubject.onNext(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authorization_activity)

        // Skipped when state is restored, so the first step fragment is not placed a second time.
        if (savedInstanceState == null) {
            UtcDates.f(supportFragmentManager, AuthorizationStepOneFragment(), 0, 4)
        }

        lifecycle.addObserver(BackStackListenerObserver(this))
    }

    // При отмене в сценарии покупки нотифаим о USER_CANCELED
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(android.R.id.content)
        // The press counts as handled only if the fragment in android.R.id.content implements
        // BackButtonPressedListener and returns true; no fragment, another type or false all fall
        // through.
        if (currentFragment !is BackButtonPressedListener || currentFragment.onBackPressed().not()) {
            if (isBuyFlow) {
                billingEventManger.notifyError(BillingException(BillingResponse.USER_CANCELED))
            }
            super.onBackPressed()
        }
    }
}
