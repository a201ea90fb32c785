/*
 * Declares the pin operations: local save, clear and reset, server calls for changing, validating
 * and requesting a pin as Rx Singles, and streams of change and validation results. Extending
 * IPinCodeEvents lets one instance also act as the events source.
 */
package ru.rt.video.app.pincode.api.interactor

import io.reactivex.Observable
import io.reactivex.Single
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.ValidatePinCodeResponse
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.push.api.events.IPinCodeEvents

interface IPinInteractor : IPinCodeEvents {
    fun savePin(pin: String)
    fun changePinCode(newPin: String, oldPin: String): Single<ServerResponse>
    fun resetPin()
    fun getPinChangeResults(): Observable<PinChangeResult>
    fun getPinValidationResults(): Observable<PinValidationResult>
    fun clearPin()
    fun validatePinCode(pin: String): Single<ValidatePinCodeResponse>
    fun requestPinCode(pin: String): Single<ServerResponse>
}
