/*
 * Declares inject overloads for the PIN fragment and the two reset-verification fragments; each
 * overload is picked at compile time by argument type.
 */
package com.tordaria.zabava.dagger.pin

import com.tordaria.zabava.ui.pin.view.PinFragment
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeSelectVerificationFragment
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeVerificationFragment

interface PinComponent {
    fun inject(instance: PinFragment)
    fun inject(instance: ResetPinCodeSelectVerificationFragment)
    fun inject(instance: ResetPinCodeVerificationFragment)
}
