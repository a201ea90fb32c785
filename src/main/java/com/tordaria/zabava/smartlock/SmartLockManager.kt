/*
 * SmartLockManager wraps a Play Services Credentials client, built in init with the save dialog
 * forced on, and each operation starts a task whose completion goes to a listener. A credential
 * from request() is sent to credentialSubject as a CredentialData, followed by true on
 * resultSubject. A failure either pushes false or, when the exception is resolvable, launches its
 * resolution through startResolution under request code 5 for requests or 6 for saves. Because the
 * subjects are PublishSubjects, observers must subscribe before a task completes or they miss its
 * values.
 */
package com.tordaria.zabava.smartlock

import android.content.IntentSender
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class SmartLockManager(val activity: FragmentActivity) {
    /**
     * A PublishSubject has no replay, so a credential emitted while nobody is subscribed is
     * dropped.
     */
    val credentialSubject: PublishSubject<CredentialData> = PublishSubject.create<CredentialData>()
    val credentialsClient: CredentialsClient
    val resultSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    val accountSubject: PublishSubject<String> = PublishSubject.create<String>()

    /**
     * Builds a Credential that carries only the account id. An empty account is logged and no
     * delete is started, and a failed delete is only logged by DeleteListener.
     */
    fun delete(account: String) {
        Timber.d("delete $account", *arrayOfNulls(0))
        if (!(account.isEmpty())) {
            credentialsClient.delete(Credential.Builder(account).build()).addOnCompleteListener(DeleteListener)
            return
        }
        Timber.e("Delete account failed because account is empty. Account = $account", *arrayOfNulls(0))
    }

    /**
     * Asks for a saved password credential; RequestListener emits it to credentialSubject, or the
     * outcome to resultSubject.
     */
    fun request() {
        val request = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
        credentialsClient.request(request).addOnCompleteListener(RequestListener(this))
    }

    fun disableAutoSignIn() {
        credentialsClient.disableAutoSignIn().addOnCompleteListener(DisableAutoSignInListener)
    }

    companion object {

        /**
         * Starts the resolution intent for a result under the given code, so the outcome returns
         * through the activity's onActivityResult. A null resolution does nothing, and a
         * SendIntentException is logged and swallowed without emitting on any subject.
         */
        fun startResolution(manager: SmartLockManager, e: ResolvableApiException, code: Int) {
            try {
                val activity = manager.activity
                val resolution = e.resolution
                if (resolution != null) {
                    activity.startIntentSenderForResult(resolution.intentSender, code, null, 0, 0, 0)
                }
            } catch (e: IntentSender.SendIntentException) {
                Timber.w(e, "startResolution failed", *arrayOfNulls(0))
            }
        }
    }

    init {
        // Kotlin runs init after the property initializers above, and this is the only place where
        // credentialsClient is assigned.
        this.credentialsClient = Credentials.getClient(
                activity, CredentialsOptions.Builder().forceEnableSaveDialog().build()
        )
    }

    object DeleteListener : OnCompleteListener<Void?> {

        override fun onComplete(task: Task<Void?>) {
            if (!task.isSuccessful) {
                Timber.e(task.exception, "delete() failed", *arrayOfNulls(0))
            }
        }
    }

    /**
     * Only logs whether disabling auto sign-in succeeded, and never emits.
     */
    object DisableAutoSignInListener : OnCompleteListener<Void?> {

        override fun onComplete(task: Task<Void?>) {
            Timber.d("disableAutoSignIn isSuccessful = ${task.isSuccessful}", *arrayOfNulls(0))
        }
    }

    class RequestListener(private val manager: SmartLockManager) : OnCompleteListener<CredentialRequestResponse?> {

        override fun onComplete(task: Task<CredentialRequestResponse?>) {
            // A successful task with a null result or a null credential emits nothing on either
            // subject.
            if (task.isSuccessful) {
                val credentialRequestResult = task.result
                if (credentialRequestResult != null) {
                    val credential = credentialRequestResult.credential
                    if (credential != null) {
                        manager.credentialSubject.onNext(CredentialData(credential.id, credential.password, credential.accountType))
                        manager.resultSubject.onNext(true)
                    }
                }
                return
            }
            val e = task.exception
            // Status code 4 means sign-in is required, which gets no resolution here
            if (e is ResolvableApiException && e.statusCode != 4) {
                // Nothing is pushed to resultSubject on this path, because the outcome depends on
                // the resolution launched under code 5.
                startResolution(manager, e, 5)
            } else {
                manager.resultSubject.onNext(false)
                Timber.w(e, "request() failed", *arrayOfNulls(0))
            }
        }
    }

    /**
     * A resolvable failure launches its resolution under code 6, while any other failure is only
     * logged. Neither a success nor a failure emits on the manager's subjects.
     */
    class SaveListener(private val manager: SmartLockManager) : OnCompleteListener<Void?> {

        override fun onComplete(task: Task<Void?>) {
            if (task.isSuccessful) {
                Timber.d("save: successful", *arrayOfNulls(0))
                return
            }
            Timber.d("save: failed ${task.exception}", *arrayOfNulls(0))
            val e = task.exception
            if (e is ResolvableApiException) {
                startResolution(manager, e, 6)
            } else {
                Timber.w(e, "save failed", *arrayOfNulls(0))
            }
        }
    }
}
