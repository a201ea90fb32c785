/*
 * Runs profile deletion for the delete screen. The stream from UtcDates.p is mapped for each
 * emission by DeleteProfileMapper, results are observed on the main thread, and they go to the
 * success or error consumer. The interactor and the error resolver are public so those helper
 * classes can reach them, and each subscription is kept through addDisposable.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.profile.view.DeleteProfileView
import com.tordaria.zabava.utils.ErrorMessageResolver
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import com.google.android.material.datepicker.UtcDates
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.vod.tv.R

@InjectViewState
class DeleteProfilePresenter(
    val profileInteractor: IProfileInteractor,
    private val rxSchedulers: RxSchedulersAbs,
    internal var pinCodeHelper: IPinCodeHelper,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<DeleteProfileView>() {

    /**
     * Must be set before getScreenAnalytic is called, or reading this lateinit property throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic() = defaultScreenAnalytic

    /**
     * Asks for the PIN, then deletes the profile with it (DeleteProfileMapper); the consumers show
     * the result or the error.
     */
    fun deleteProfile(profile: Profile) {
        UtcDates.p(pinCodeHelper, R.id.guided_step_container, false, true)
            .flatMapSingle(DeleteProfileMapper(this, profile))
            .observeOn(rxSchedulers.mainThreadScheduler)
            .subscribe(DeleteProfileSuccessConsumer(this), DeleteProfileErrorConsumer(this))
            .let(::addDisposable)
    }
}
