/*
 * Wraps the remote PIN endpoints and broadcasts PIN outcomes to listeners through two hot
 * subjects. Validation, change and reset requests go straight to the remote API as Singles.
 * savePin, clearPin, resetPin and a successful change push results into the subjects, which
 * observers read through the hidden Observables. PublishSubject replays nothing, so a listener
 * sees only results emitted after it subscribes.
 */
package ru.rt.video.app.pincode.interactor

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ChangePinCodeParams
import ru.rt.video.app.networkdata.data.ResetPinRequest
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.ValidatePinCodeParams
import ru.rt.video.app.networkdata.data.ValidatePinCodeResponse
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs

class PinInteractor(
    private val remoteApi: IRemoteApi,
    private val pinPrefs: IPinPrefs
) : IPinInteractor {

    /**
     * savePin and clearPin write to this subject and getPinValidationResults reads it;
     * PinCodeHelper waits on it after opening the PIN screen.
     */
    private val validationSubject: PublishSubject<PinValidationResult> = PublishSubject.create()
    private val changeSubject: PublishSubject<PinChangeResult> = PublishSubject.create()

    override fun validatePinCode(pin: String): Single<ValidatePinCodeResponse> {
        return remoteApi.validatePin(ValidatePinCodeParams(pin))
    }

    override fun savePin(pin: String) {
        validationSubject.onNext(PinValidationResult(true, pin))
    }

    override fun clearPin() {
        // A failed or cancelled validation is signalled with an empty PIN string.
        validationSubject.onNext(PinValidationResult(false, ""))
    }

    override fun getPinValidationResults(): Observable<PinValidationResult> {
        // hide() keeps callers from casting the stream back to a subject and emitting into it.
        return validationSubject.hide()
    }

    override fun getPinChangeResults(): Observable<PinChangeResult> {
        return changeSubject.hide()
    }

    override fun changePinCode(newPin: String, oldPin: String): Single<ServerResponse> {
        // The side effects run only on a successful response; on error neither the prefs nor the
        // change subject are touched.
        return remoteApi.changePin(ChangePinCodeParams(newPin, oldPin)).doOnSuccess {
            // Clears the prefs that hold the remembered PIN data before announcing the new PIN.
            pinPrefs.clear()
            changeSubject.onNext(PinChangeResult(true, newPin))
        }
    }

    override fun resetPin() {
        changeSubject.onNext(PinChangeResult(false))
    }

    override fun onPinCodeRequested() {
        pinPrefs.clear()
    }

    override fun requestPinCode(password: String): Single<ServerResponse> {
        return remoteApi.resetPin(ResetPinRequest(password))
    }
}
