/*
 * Declares three read-only properties exposing the config provider, push notification creator and
 * PIN code navigator to whatever implements it.
 */
package com.tordaria.zabava.dagger.v2

import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.push.api.PushNotificationCreator
import ru.rt.video.app.utils.IConfigProvider

interface ICoreComponentProvider {
    val configProvider: IConfigProvider
    val pushNotificationCreator: PushNotificationCreator
    val pinCodeNavigator: IPinCodeNavigator

}
