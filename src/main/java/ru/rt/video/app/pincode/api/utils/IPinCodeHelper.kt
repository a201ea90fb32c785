/*
 * Declares the Rx entry points screens use to check a pin against an age limit, verify it, change
 * it and switch profile. Default arguments let a caller pass only the age limit id or request
 * code. The onSuccess and onError callbacks default to no-op lambdas, so callers that don't need
 * them can leave them out.
 */
package ru.rt.video.app.pincode.api.utils

import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.pincode.api.data.PinChangeResult
import ru.rt.video.app.pincode.api.data.PinValidationResult
import ru.rt.video.app.pincode.api.data.SwitchProfileResult

interface IPinCodeHelper {
    fun checkPinCodeObservable(
        objAgeLimitId: Int,
        requestCode: Int,
        profileId: Int? = null,
        isRequired: Boolean = false,
        params: Serializable? = null,
        onSuccess: () -> Unit = {},
    ): Observable<PinValidationResult>

    fun verifyPinCodeIfNeedObservable(
        onSuccess: () -> Unit = {}
    ): Observable<PinValidationResult>

    fun verifyPinCodeObservable(
        objAgeLimitId: Int,
        isSkipIfValid: Boolean? = null,
        isRequired: Boolean = false,
        params: Serializable? = null,
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {},
    ): Observable<PinValidationResult>

    fun changePinCodeObservable(
        requestCode: Int
    ): Observable<PinChangeResult>

    /**
     * Returns a Single, so a switch yields exactly one SwitchProfileResult or an error, unlike the
     * Observable streams above.
     */
    fun switchProfile(
        profileId: Int,
        profile: Profile,
        isChildProfile: Boolean
    ): Single<SwitchProfileResult>
}
