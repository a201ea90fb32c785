/*
 * Fills the blocking screen from blockScreen on the first view attach and runs logout on request.
 * blockScreen is lateinit, so it must be set before the first view attaches, or reading it throws.
 * Logout subscriptions go into disposables, and onDestroy disposes them.
 */
package ru.rt.video.app.blocking.presenter

import com.tordaria.zabava.utils.ErrorMessageResolver

import io.reactivex.disposables.CompositeDisposable

import moxy.InjectViewState
import moxy.MvpPresenter

import ru.rt.video.app.blocking.view.BlockingView
import ru.rt.video.app.networkdata.data.BlockScreen
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import com.google.android.material.datepicker.UtcDates

@InjectViewState
class BlockingPresenter(
    val loginInteractor: ILoginInteractor,
    val rxSchedulers: RxSchedulersAbs,
    val resourceResolver: IResourceResolver,
    val errorMessageResolver: ErrorMessageResolver
) : MvpPresenter<BlockingView>() {

    lateinit var blockScreen: BlockScreen
    var hasAvailableActions = true
    val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()

        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // True only when the list is non-null and has at least one entry; a list that holds only
        // nulls still counts as having actions.
        hasAvailableActions = blockScreen.availableActions.isNullOrEmpty().not()

        with(blockScreen) {
            viewState.showBaseInfo(
                message = message,
                subMessage = subMessage,
                icon = icon
            )

            // The logout action gets its own button; the other non-null actions are shown as a list
            val buttons = mutableListOf<Target<*>>()
            // Null entries are skipped. For example, [logout, null, X] gives a logout button
            // titled by that target and buttons = [X]. A second logout target calls
            // showLogoutButton again.
            availableActions?.forEach { target ->
                if (target?.type == "logout") {
                    viewState.showLogoutButton(message = target.title)
                } else if (target != null) {
                    buttons.add(target)
                }
            }
            // Called even when the list is empty, so the view is always given a button list.
            viewState.showButtons(buttons)
        }
    }

    /**
     * Progress shows while logging out (BlockingPresenterOnLogoutClicked1); success and failure go
     * to the view (BlockingPresenterOnLogoutClicked2 and 3).
     */
    fun onLogoutClicked() {
        // Each tap starts a new logout; its disposable is kept so that onDestroy cancels it if it
        // is still running.
        UtcDates.f1(loginInteractor.logout(), rxSchedulers)
            .doOnSubscribe(BlockingPresenterOnLogoutClicked1(this))
            .subscribe(BlockingPresenterOnLogoutClicked2(this), BlockingPresenterOnLogoutClicked3(this))
            .let(disposables::add)
    }
}
