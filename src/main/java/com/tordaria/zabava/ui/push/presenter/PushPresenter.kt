/*
 * Feeds the push screen from the push preferences. On the first view attach it sends the stored
 * push token and the saved QA push messages, then subscribes to new QA messages. Each new message
 * is delivered on the main-thread scheduler as a single push followed by a new-push notice.
 */
package com.tordaria.zabava.ui.push.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.push.view.IPushView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class PushPresenter(
    private val prefs: IPushPrefs,
    private val schedulers: RxSchedulersAbs
) : BaseMvpPresenter<IPushView>() {
    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showPushToken(prefs.pushToken)
        // toList hands the view a List built from whatever collection the prefs return.
        viewState.showPushes(prefs.getQaPushMessages().toList())
        prefs.observeQaPushMessages()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { qaPushMessage ->
                viewState.showPush(qaPushMessage)
                // showPush is called first, so the list already holds the new entry when the
                // notice appears.
                viewState.notifyAboutNewPush()
            }
            .let {
                // The subscription goes to addDisposable, so its lifetime is tracked with the
                // presenter's other disposables.
                addDisposable(it)
            }
    }
}
