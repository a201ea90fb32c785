/*
 * Acts on a SplashInteractor target and ignores the emitted value. Kind 0 reports AppStarted to
 * the rating service. Kind 1 requests the Firebase instance id, which leads to sending the push
 * token, and starts a time sync.
 */
package unnamed

import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.tordaria.zabava.interactors.splash.SplashInteractor
import com.tordaria.zabava.interactors.splash.SplashInteractorSendPushToken1

import io.reactivex.functions.Consumer

import ru.rt.video.app.domain.api.raiting.AppRatingEvent

// Kind 0 reports the app start to the rating service, kind 1 sends the push token.
class SplashPushTokenConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(t: Any) {
        if (kind != 0) {
            // Any kind other than 0 or 1 throws NullPointerException before the target is touched.
            if (kind != 1) throw NullPointerException()
            val target = target as SplashInteractor
            val instanceId = FirebaseInstanceId.getInstance().instanceId
            // The listener runs on the main thread when the task completes. syncTime below is
            // called right after registering, without waiting for that result.
            instanceId.addOnCompleteListener(TaskExecutors.MAIN_THREAD, SplashInteractorSendPushToken1<InstanceIdResult>(target))
            target.timeSyncController.get().syncTime()
        } else {
            (target as SplashInteractor).ratingService.accept(AppRatingEvent.AppStarted)
        }
    }
}
