/*
 * Decides, for each PIN check result, whether the profile is deleted. With a validated PIN, the
 * profile and that PIN go to the interactor on the io scheduler, and the response becomes true.
 * Otherwise the stream gives false and no delete call is made.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.data.PinValidationResult

internal class DeleteProfileMapper(
    private val presenter: DeleteProfilePresenter,
    private val profile: Profile
) : Function<PinValidationResult, Single<Boolean>> {

    override fun apply(it: PinValidationResult): Single<Boolean> {
        return if (it.wasPinValidated) {
            presenter.profileInteractor
                .deleteProfile(profile, it.pinCode)
                .subscribeOn(Schedulers.io())
                .map(DeleteProfileResultMapper())
        } else Single.just(false)
    }
}
