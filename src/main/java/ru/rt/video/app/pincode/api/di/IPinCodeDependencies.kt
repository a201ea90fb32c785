/*
 * Declares what the pin code component must get from the app that hosts it: collaborators for
 * resources, scheduling, networking, profiles, age limits, navigation and stored pin data.
 * DaggerPinCodeComponent reads each of them through these getters when it builds the interactor
 * and the helper.
 */
package ru.rt.video.app.pincode.api.di

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

interface IPinCodeDependencies {
    fun getResourceResolver(): IResourceResolver
    fun getRxSchedulers(): RxSchedulersAbs
    fun getRemoteApi(): IRemoteApi
    fun getProfileInteractor(): IProfileInteractor
    fun getProfilePrefs(): IProfilePrefs
    fun getPinCodeNavigator(): IPinCodeNavigator
    fun getAgeLimitsInteractor(): IAgeLimitsInteractor
    fun getPinPrefs(): IPinPrefs
}
