/*
 * Base presenter that ties Rx subscriptions, a progress indicator and screen analytics to the Moxy
 * lifecycle. Subscriptions collected through addDisposable or its aliases live in one
 * CompositeDisposable that onDestroy disposes. The progress helpers wrap streams so the view state
 * shows progress on subscribe and hides it when the stream ends. On the first attach the analytic
 * from getScreenAnalytic goes to the view, and on every attach a view state that supports it is
 * asked to track a back press.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import com.tordaria.zabava.ui.common.moxy.BackPressAnalyticView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import moxy.MvpPresenter
import moxy.MvpView
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import timber.log.Timber

/**
 * Часть общей логики для всех презентеров приложения
 */
abstract class BaseMvpPresenter<View : MvpView>
    : MvpPresenter<View>() {
    /**
     *  Union for all subscriptions in presenters
     */
    internal val disposables = CompositeDisposable()
    protected abstract fun getScreenAnalytic(): ScreenAnalytic

    /**
     * Resolved once at construction; null when the view state does not implement MvpProgressView,
     * which turns showProgress and hideProgress into no-ops.
     */
    protected val progressView: MvpProgressView? =
        viewState as? MvpProgressView

    /**
     * super.attachView runs onFirstViewAttach on the first attach, so sendAnalytic reaches the
     * view before trackBackPress does.
     */
    override fun attachView(view: View?) {
        super.attachView(view)
        (viewState as? BackPressAnalyticView)?.trackBackPress()
    }

    override fun detachView(view: View) {
        progressView?.hideProgress()
        super.detachView(view)
    }

    internal fun addDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    /**
     * The same as addDisposable, written at the end of a subscribe chain.
     */
    internal fun Disposable.addToDisposables(): Disposable = addDisposable(this)

    /**
     * doAfterTerminate runs on completion or error but not on dispose, so a disposed stream leaves
     * progress shown until detachView hides it.
     */
    protected fun <T> Observable<T>.withObservableProgress(): Observable<T> {
        val subscribed = doOnSubscribe { showProgress() }
        // hide progress once the stream terminates
        val onFinally = Action { hideProgress() }
        ObjectHelper.requireNonNull(onFinally, "onFinally is null")
        return subscribed.doAfterTerminate(onFinally)
    }

    internal fun <T> Single<T>.withSingleProgress(): Single<T> =
        doOnSubscribe { showProgress() }.doAfterTerminate { hideProgress() }

    /**
     * Once disposed, the CompositeDisposable disposes anything added later right away.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        when (val analytic = getScreenAnalytic()) {
            is ScreenAnalytic.Data -> (viewState as? AnalyticView)?.sendAnalytic(analytic)
            is ScreenAnalytic.Empty -> Timber.d("skip sending default analytic")
        }
    }

    protected fun hideProgress() {
        progressView?.hideProgress()
    }

    protected fun showProgress() {
        progressView?.showProgress()
    }

    /**
     * The subscription is disposed with the presenter (see onDestroy).
     */
    fun unsubscribeOnDestroy(disposable: Disposable): Disposable = addDisposable(disposable)

    /**
     * Shows the progress while single runs.
     */
    fun <T> withProgress(single: Single<T>): Single<T> = single.withSingleProgress()
}
