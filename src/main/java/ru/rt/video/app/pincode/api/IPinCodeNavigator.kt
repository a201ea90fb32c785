/*
 * A navigation contract for opening the PIN code screen, either for a named purpose or with
 * serializable parameters, along with a request code.
 */
package ru.rt.video.app.pincode.api

import android.os.Bundle
import java.io.Serializable

interface IPinCodeNavigator {
    fun openPinCode(bundle: Bundle, pinCodeFor: String, requestCode: Int)

    fun openPinCodeWithParams(bundle: Bundle, requestCode: Int, showBackButton: Boolean, pinCodeParams: Serializable?)
}
