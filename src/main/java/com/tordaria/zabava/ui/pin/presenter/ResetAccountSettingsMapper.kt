/*
 * Keeps only the AccountSettings from the second slot of the loaded pair and discards the first
 * value.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Function
import kotlin.Pair
import ru.rt.video.app.networkdata.data.AccountSettings

object ResetAccountSettingsMapper : Function<Pair<*, AccountSettings>, AccountSettings> {

    override fun apply(t: Pair<*, AccountSettings>): AccountSettings {
        return t.second
    }
}
