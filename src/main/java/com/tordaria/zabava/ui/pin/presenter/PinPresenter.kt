/*
 * Drives the PIN screen: onOkClick checks or changes a PIN, and resetActionClicked starts a reset
 * from the profile's settings. Each request is subscribed with the small handler classes of this
 * package, which write back into this presenter's public fields and viewState, and every
 * subscription is passed to addDisposable. The pinValidated and pinChanged flags that those
 * handlers set decide what onFragmentDestroyView does when the screen closes.
 */
package com.tordaria.zabava.ui.pin.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.pin.view.PinView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.MultipleClickLocker
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.pin.view.PinFragment

@InjectViewState
class PinPresenter(
    val pinInteractor: IPinInteractor,
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    val preferences: CorePreferences,
    val profileInteractor: IProfileInteractor
) : BaseMvpPresenter<PinView>() {

    /**
     * Must be assigned before getScreenAnalytic is called, or the lateinit access throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic

    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic

    /**
     * Set true by ValidatePinConsumer after a successful check; a rejected PIN or a failed request
     * leaves it false.
     */
    var pinValidated = false
    var pinChanged = false
    /**
     * Stays locked while a reset request runs; ResetLockReleaseAction unlocks it.
     */
    val clickLocker = MultipleClickLocker()

    /**
     * VERIFY_PIN checks the entered PIN (ValidatePinConsumer); NEW_PIN replaces oldPin with it
     * (ChangePinSuccessConsumer).
     */
    fun onOkClick(pin: String, type: PinFragment.Type, oldPin: String, rememberPin: Boolean) {
        when (type) {
            PinFragment.Type.VERIFY_PIN -> UtcDates.f1(pinInteractor.validatePinCode(pin), schedulers)
                .withSingleProgress()
                .subscribe(ValidatePinConsumer(this, rememberPin, pin), ValidatePinErrorConsumer(this))
                .let(::addDisposable)
            PinFragment.Type.NEW_PIN -> UtcDates.f1(pinInteractor.changePinCode(pin, oldPin), schedulers)
                .withSingleProgress()
                .subscribe(ChangePinSuccessConsumer(this), ChangePinErrorConsumer(this))
                .let(::addDisposable)
        }
    }

    /**
     * Starts the PIN reset for an account with an email or phone; clicks are ignored until the
     * request ends.
     */
    fun resetActionClicked() {
        if (clickLocker.locked) return
        clickLocker.locked = true
        // doFinally runs after success, error, an empty result or disposal, so the lock is
        // released in each case; when neither email nor phone is added, filter empties the chain
        // and nothing reaches the view.
        UtcDates.f1(profileInteractor.loadProfileWithSettings(), schedulers)
            .map(ResetAccountSettingsMapper)
            .filter(ResetEmailOrPhonePredicate)
            .doFinally(ResetLockReleaseAction(this))
            .subscribe(ResetAccountSettingsConsumer(this), ResetErrorConsumer(this))
            .let(::addDisposable)
    }

    /**
     * When the screen really closes without a result, the waiting callers get a failed one.
     */
    fun onFragmentDestroyView(type: PinFragment.Type, isClosing: Boolean) {
        if (!isClosing) return
        when (type) {
            PinFragment.Type.VERIFY_PIN -> if (!pinValidated) pinInteractor.clearPin()
            PinFragment.Type.NEW_PIN -> if (!pinChanged) pinInteractor.resetPin()
        }
    }
}
