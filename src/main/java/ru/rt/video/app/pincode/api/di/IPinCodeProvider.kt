/*
 * Exposes what the pin code component gives other modules; DaggerPinCodeComponent implements it
 * with one cached interactor per component.
 */
package ru.rt.video.app.pincode.api.di

import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.push.api.events.IPinCodeEvents

interface IPinCodeProvider {
    fun getPinCodeHelper(): IPinCodeHelper
    fun getPinCodeEvents(): IPinCodeEvents
    fun getPinInteractor(): IPinInteractor
}
