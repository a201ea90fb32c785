/*
 * Drives the TV program details screen. It loads the full program record and its genre, builds the
 * screen's buttons, and keeps the favorite and reminder state in step with server calls.
 * onFirstViewAttach starts the first load and listens for purchase events that touch the channel,
 * reloading when one matches. Favorite and reminder calls change the local flag and the shown
 * button at once and roll both back if the request fails. Button clicks come in through
 * actionClick, which hands navigation to small router callbacks that read the presenter's channel
 * and epg.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import androidx.leanback.widget.Action
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.epg.EpgActionUtils
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsView
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import com.tordaria.zabava.utils.TvButtonClickAnalyticsHelper
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.analytic.events.AnalyticClickContentTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.singleIoToMain
import ru.rt.video.app.utils.toOptional
import ru.rt.video.vod.tv.R
import timber.log.Timber

@InjectViewState
class EpgDetailsPresenter(
    private val favoritesInteractor: IFavoritesInteractor,
    private val remindersInteractor: IRemindersInteractor,
    private val billingEventsManager: IBillingEventsManager,
    private val tvInteractor: ITvInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val errorMessageResolver: ErrorMessageResolver,
    preferences: CorePreferences,
    private val timeShiftServiceHelper: TimeShiftServiceHelper,
    private val serviceInteractor: IServiceInteractor,
    private val analyticManager: AnalyticManager
) : BaseMvpPresenter<EpgDetailsView>() {

    companion object {
        private fun sendButtonClickAnalytics(presenter: EpgDetailsPresenter, buttonName: AnalyticButtonName, contentId: Int, clickType: AnalyticClickContentTypes = AnalyticClickContentTypes.EPG) {
            // buildClickData may return null, and then no event is sent; the program id is passed
            // as the position field.
            TvButtonClickAnalyticsHelper.buildClickData(
                presenter.defaultScreenAnalytic,
                buttonName,
                contentType = clickType,
                position = contentId
            )?.also(presenter.analyticManager::sendButtonClickEvent)
        }

        /**
         * Each mark helper changes one flag on presenter.epg and swaps the shown button to the
         * opposite action, so flag and button stay matched. The Added variants then run onSuccess,
         * which every caller in this class leaves at the empty default.
         */
        private fun markFavoriteRemoved(presenter: EpgDetailsPresenter) {
            presenter.epg.isFavorite = false
            presenter.viewState.showAddToFavoritesAction()
        }

        private fun markFavoriteAdded(presenter: EpgDetailsPresenter, onSuccess: () -> Unit = {}) {
            presenter.epg.isFavorite = true
            presenter.viewState.showRemoveFromFavoritesAction()
            onSuccess()
        }

        private fun markReminderRemoved(presenter: EpgDetailsPresenter) {
            presenter.epg.hasReminder = false
            presenter.viewState.showAddToRemindersAction()
        }

        private fun markReminderAdded(presenter: EpgDetailsPresenter, onSuccess: () -> Unit = {}) {
            presenter.epg.hasReminder = true
            presenter.viewState.showRemoveFromRemindersAction()
            onSuccess()
        }
    }

    /**
     * Must be assigned, together with epg and defaultScreenAnalytic, before the first view attach,
     * because onFirstViewAttach and the handlers read them; an earlier read throws
     * UninitializedPropertyAccessException. It is replaced by a reloaded copy after a matching
     * purchase.
     */
    lateinit var channel: Channel
    /**
     * Starts as the record the caller set and is replaced by the full record from getCurrentEpg in
     * loadInfo; its isFavorite and hasReminder flags are also changed locally by the mark helpers.
     */
    lateinit var epg: Epg
    /**
     * Shared by addToFavorites and removeFromFavorites, so while one favorites request is pending,
     * any further favorites click is ignored; doFinally releases it on success, error or disposal.
     */
    private val clickLocker = MultipleClickLocker()
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Shows the basic info from the current channel and epg at once, then requests the full
     * program and the genre dictionary in parallel on the io scheduler. zipWith waits for both; if
     * either fails, the error is shown and the screen navigates back.
     */
    private fun loadInfo() {
        viewState.updateBasicInfo(channel, epg)

        val epgInfo = tvInteractor.getCurrentEpg(epg.id)
            .subscribeOn(Schedulers.io())

        // Looks up the genre whose id equals epg.genre; with no match the Optional is empty and no
        // genre is shown.
        val genreInfo = tvInteractor.getTvDictionary()
            .subscribeOn(Schedulers.io())
            .map { tvDictionary ->
                tvDictionary.epgGenres
                    .firstOrNull { epgGenre -> epgGenre.id == epg.genre }
                    .toOptional()
            }
        epgInfo.zipWith(genreInfo, { fullEpg, genre -> fullEpg to genre })
            .singleIoToMain(rxSchedulers)
            .subscribe({ (fullEpg, genre) ->
                epg = fullEpg
                // The buttons appear only after the time-shift lookup ends, with that service or
                // with null.
                loadTimeShiftService { service ->
                    viewState.showActions(EpgActionUtils.buildActions(channel, epg, resourceResolver, false, service, timeShiftServiceHelper))
                }

                genre.value?.let {
                    viewState.showEpgGenre(epg, it.name)
                }
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it))
                viewState.navigate { it.navigateBack() }
            })
                .addToDisposables()
    }

    /**
     * Calls onLoaded exactly once: right away with null when the program has no time-shift service
     * id or the id is 0, otherwise after the request. Example: tstvServiceId 0 skips the request
     * and the buttons are built without a service.
     */
    private fun loadTimeShiftService(onLoaded: (Service?) -> Unit) {
        val timeShiftServiceId = epg.tstvOptionsEpg?.tstvServiceId

        if (timeShiftServiceId == null || timeShiftServiceId == 0) {
            onLoaded(null)
            return
        }

        serviceInteractor.getService(timeShiftServiceId)
            .singleIoToMain(rxSchedulers)
            .subscribe({ onLoaded(it) }) {
                // Logging and passing null keeps the caller going, so the buttons still appear
                // without a service.
                Timber.e(it,  "Not loaded service" )
                onLoaded(null)
            }
                .addToDisposables()
    }

    /**
     * Sets up the purchase listener, then runs the first load. A purchase matches when its content
     * is this channel, or its serviceId equals a serviceId among channel.purchaseOptions; when
     * channel.purchaseOptions is null the second test is false.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Reload the channel when it or one of its services has been purchased
        billingEventsManager.getPurchaseOptionsStream()
            .filter { purchaseOptions ->
                purchaseOptions.any { purchaseOption ->
                    (purchaseOption.contentType == ContentType.CHANNEL && purchaseOption.contentId == channel.id) ||
                            (channel.purchaseOptions?.map { it.serviceId }?.contains(purchaseOption.serviceId) == true)
                }
            }
            .flatMapSingle {
                // onErrorReturn keeps the current channel when the reload fails, so a failed
                // request does not end the purchase subscription and loadInfo still runs.
                tvInteractor.getChannel(channel.id)
                    .onErrorReturn { channel }
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(rxSchedulers.mainThreadScheduler)
            .subscribe({
                // The new channel is stored before loadInfo, so the rebuilt buttons see its
                // updated purchase state.
                it?.let { channel = it }
                loadInfo()
            })
            .addToDisposables()

        loadInfo()
    }

    /**
     * Ignored while the click lock is held. Analytics is sent before the request, and the favorite
     * flag and button flip on subscribe; on error the message is shown and markFavoriteRemoved
     * undoes the flip.
     */
    fun addToFavorites() {
        val id = epg.id
        if (clickLocker.locked) return
        else clickLocker.locked = true
        sendButtonClickAnalytics(this, AnalyticButtonName.LIKE, id)

        favoritesInteractor.addToFavorites(
            ContentType.EPG,
            id
        )
            .singleIoToMain(rxSchedulers)
            // The state is updated before the request and rolled back on error
            .doOnSubscribe {
                markFavoriteAdded(this)
            }
            .doFinally {
                clickLocker.locked = false
            }
            .subscribe({
            }, {
                viewState.showError(
                    errorMessageResolver.getErrorMessage(
                        it,
                        R.string.problem_to_add_to_favorites
                    )
                )
                markFavoriteRemoved(this)
            })
            .addToDisposables()
    }

    /**
     * Mirrors addToFavorites, with the same lock and the same LIKE analytics name. On any error
     * except the excluded ApiException the removal is undone with markFavoriteAdded; for that
     * exception the program stays shown as removed.
     */
    fun removeFromFavorites() {
        val id = epg.id
        if (clickLocker.locked) return
        else clickLocker.locked = true
        sendButtonClickAnalytics(this, AnalyticButtonName.LIKE, id)

        favoritesInteractor.removeFromFavorites(
            ContentType.EPG,
            id
        )
            .singleIoToMain(rxSchedulers)
            // The state is updated before the request and rolled back on error
            .doOnSubscribe {
                markFavoriteRemoved(this)
            }
            .doFinally {
                clickLocker.locked = false
            }
            .subscribe({
            }, {
                // An ApiException with error code 3 is not reported
                if (!(it is ApiException && it.errorResponse?.errorCode == 3)) {
                    viewState.showError(
                        errorMessageResolver.getErrorMessage(
                            it,
                            R.string.problem_to_remove_from_favorites
                        )
                    )
                    markFavoriteAdded(this)
                }
            })
            .addToDisposables()
    }

    /**
     * The reminder flag and button flip on subscribe. Success shows a confirmation message;
     * failure shows the error and markReminderRemoved undoes the flip.
     */
    fun addToReminders() {
        sendButtonClickAnalytics(this, AnalyticButtonName.REMIND, epg.id)
        remindersInteractor.createReminder(epg)
            .singleIoToMain(rxSchedulers)
            .doOnSubscribe { markReminderAdded(this) }
            .subscribe({
                viewState.showMessage(resourceResolver.getString(R.string.notification_view_add_epg_success))
            }, {
                viewState.showError(
                    errorMessageResolver.getErrorMessage(
                        it,
                        R.string.problem_to_add_to_reminders
                    )
                )
                markReminderRemoved(this)
            })
            .addToDisposables()
    }

    /**
     * Removes by the given id but updates the flag on presenter.epg, and sends no analytics. On
     * failure markReminderAdded restores the flag and button.
     */
    fun removeFromReminders(epgId: Int) {
        remindersInteractor.removeReminder(ContentType.EPG, epgId)
            .singleIoToMain(rxSchedulers)
            .doOnSubscribe { markReminderRemoved(this) }
            .subscribe({
                viewState.showMessage(resourceResolver.getString(R.string.notification_view_remove_epg_success))
            }, {
                viewState.showError(
                    errorMessageResolver.getErrorMessage(
                        it,
                        R.string.problem_to_remove_from_reminders
                    )
                )
                markReminderAdded(this)
            })
            .addToDisposables()
    }

    /**
     * A button of the details screen; the ids are those EpgActionUtils.buildActions gives.
     */
    fun actionClick(action: Action) {
        // Any other id does nothing.
        when (action.id) {
            1L -> viewState.navigate { it.showChannel(epg, channel) }
            2L -> viewState.navigate(EpgDetailsPresenterActionClick3(this))
            3L -> viewState.navigate(EpgDetailsPresenterActionClick4(this))
            // Buys with the channel's first purchase option; with an empty or null list nothing
            // happens.
            4L -> channel.purchaseOptions?.firstOrNull()?.let {
                viewState.navigate(EpgDetailsPresenterProcessBuyActionClicked(it, this))
            }
            5L -> viewState.navigate { it.openPurchaseOptions(channel) }
            7L -> viewState.navigate { it.openChannel(channel, 0) }
            // Fetches the time-shift service again and opens its details only when one is found.
            9L -> loadTimeShiftService(EpgDetailsPresenterActionClick5(this))
        }
    }
}
