package com.tordaria.zabava.interactors.splash

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

class SplashInteractorSendPushToken1<TResult>(
        private val interactor: SplashInteractor
) : OnCompleteListener<InstanceIdResult> {
    /**
     * When task.isSuccessful() is false or the result is null, no token is forwarded.
     */
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (task.isSuccessful()) {
            task.result?.token?.also {
                interactor.firebaseCloudMessagingInteractor.get().onTokenReceived(it)
            }
        }
    }
}
