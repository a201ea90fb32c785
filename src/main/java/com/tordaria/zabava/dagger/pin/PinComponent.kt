package com.tordaria.zabava.dagger.pin

import com.tordaria.zabava.ui.pin.view.PinFragment
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeSelectVerificationFragment

interface PinComponent {
    fun inject(instance: PinFragment)
    fun inject(instance: ResetPinCodeSelectVerificationFragment)
}
