/*
 * Loads age levels and the profile list together and hands the view a sorted list. An extra "add
 * profile" entry is included when the current profile is a master profile. onFirstViewAttach
 * subscribes to profile streams and current-profile changes, runs the first load and registers a
 * retry listener that repeats it. profileAddClicked gates navigation to NewProfileFragment behind
 * a pin check. Every subscription is passed to addDisposable or disposables so it is held by the
 * presenter.
 */
package com.tordaria.zabava.ui.profile.presenter

import android.os.Bundle
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.profile.view.NewProfileFragment
import com.tordaria.zabava.ui.profile.view.ProfilesListView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfileType
import ru.rt.video.app.networkdata.data.PurchaseLimits
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R
import timber.log.Timber
import unnamed.ProfilesConsumer

@InjectViewState
class ProfilesListPresenter(
    private val ageLimitsInteractor: IAgeLimitsInteractor,
    private val profileInteractor: IProfileInteractor,
    private val schedulers: RxSchedulersAbs,
    pinCodeHelper: IPinCodeHelper,
    errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<ProfilesListView>() {

    /**
     * Read by getScreenAnalytic; it must be assigned before that call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    var pinCodeHelper: IPinCodeHelper = pinCodeHelper
        internal set

    var errorMessageResolver: ErrorMessageResolver = errorMessageResolver
        private set

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    fun loadProfiles() {
        // zipWith waits for both requests, each run on the io scheduler, and emits one pair; if
        // either fails, the error branch below runs instead. The lambda swaps the order so the
        // profile response comes first.
        UtcDates.f1(
            ageLimitsInteractor.loadAgeLevels()
                .subscribeOn(Schedulers.io())
                .zipWith(profileInteractor.getProfiles().subscribeOn(Schedulers.io()),
                    BiFunction { limits: AgeLevelList,
                                 profileResponse: ProfileListResponse ->
                        Pair(profileResponse, limits)
                    }),
            schedulers
        )
            .subscribe({
                           // Destructured in the order built by the zip lambda: profile response,
                           // then age levels.
                           val (profilesListResponse, ageLimits) = it
                           val selectedProfileId = profilesListResponse.currentProfileId
                           // When the response has no current profile this is null, so the add
                           // entry is left out.
                           val currentProfile = profilesListResponse.currentProfile.toNullable()

                           // Если текущий профиль мастер-профиль добавляем элемент
                           // Добавить Профиль на экран списка профилей для мастер-профиля
                           val profiles = if (currentProfile != null && currentProfile.isMaster) {
                               // The plus operator builds a new list with the shared addProfile
                               // entry at its end; items itself is not changed.
                               profilesListResponse.items + addProfile
                           } else profilesListResponse.items

                           // sortedBy is stable, so profiles of equal type keep the server's
                           // order. Where the add entry lands follows from how ProfileType.ADD
                           // compares with the other types.
                           val sortedList = profiles.sortedBy(Profile::type)

                           viewState.onProfilesLoaded(sortedList, selectedProfileId, ageLimits)
                       },
                       {
                           // The error screen's retry button, registered in onFirstViewAttach,
                           // calls loadProfiles again.
                           viewState.showErrorFragment()
                           Timber.e(it, "error loading profiles")
                       })
            .let(::addDisposable)
    }

    /**
     * Loads the current profile, runs the pin flow and drops every result whose pin was not
     * validated. Any error goes to showError through errorMessageResolver.
     */
    fun profileAddClicked() {
        profileInteractor.loadCurrentProfile()
            .flatMapObservable {
                val profile = it.toNullable()
                // isMaster becomes null here when there is no current profile.
                UtcDates.p(
                    pinCodeHelper, R.id.guided_step_container,
                    profile?.isMaster, true, null, null, null, 56, null
                )
            }
            .filter { it.wasPinValidated }
            .subscribe(
                {
                    viewState.navigate { router ->
                        val fragment = NewProfileFragment()
                        // The new fragment gets an empty Bundle as its arguments.
                        fragment.arguments = Bundle()
                        router.addGuidedStep(fragment, R.id.guided_step_container)
                    }
                },
                { viewState.showError(errorMessageResolver.getErrorMessage(it)) }
            )
            .let(::addDisposable)
    }

    /**
     * The stream subscriptions are made before the first load.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        profileInteractor.observeProfiles()
            .observeOn(schedulers.main())
            .subscribe(ProfilesConsumer(0, this))
            .let(disposables::add)

        profileInteractor.observeProfileChanges()
            .observeOn(schedulers.main())
            .subscribe(ProfilesConsumer(1, this))
            .let(disposables::add)

        // Without observeOn, loadProfiles is called on the emitting thread; it applies its own
        // schedulers to the requests.
        profileInteractor.observeCurrentProfile()
            .subscribe { loadProfiles() }
            .let(disposables::add)

        loadProfiles()

        ErrorViewEventsDispatcher.setRetryButtonClickedListener { loadProfiles() }
            .let(disposables::add)
    }

    /**
     * Entry with id -1 and type ADD. One instance is shared by every load that appends it.
     */
    companion object {
        //  Профиль "Добавить профиль"
        val addProfile = Profile(
            -1, "Добавить", false,
            0, 0, false,
            PurchaseLimits(0, 0, false),
            ProfileType.ADD, null, null
        )
    }
}
