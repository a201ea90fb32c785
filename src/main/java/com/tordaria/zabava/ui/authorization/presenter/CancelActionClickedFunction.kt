/*
 * Router action for the cancel button: when the stored session state string equals
 * SessionState.UNAUTHORIZED's name it finishes every app task through ActivityManager, otherwise
 * it navigates back.
 */
package com.tordaria.zabava.ui.authorization.presenter

import android.app.ActivityManager
import android.content.Context
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.SessionState

class CancelActionClickedFunction(
    private val presenter: AuthorizationStepOnePresenter
) : (Router) -> Unit {
    override fun invoke(router: Router) {
        if (presenter.corePreferences.getSessionState() == SessionState.UNAUTHORIZED.name) {
            // Без авторизации закрываем все задачи приложения
            val activityManager = router.context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // appTasks is read again on each pass and the first task removed, so the loop ends
            // once the list is empty.
            while (activityManager.appTasks.size > 0) {
                activityManager.appTasks[0].finishAndRemoveTask()
            }
        } else {
            router.navigateBack()
        }
    }
}
