/*
 * Lets the reset chain continue only when the account has an email or a phone added.
 */
package com.tordaria.zabava.ui.pin.presenter

import io.reactivex.functions.Predicate
import ru.rt.video.app.networkdata.data.AccountSettings

object ResetEmailOrPhonePredicate : Predicate<AccountSettings> {

    override fun test(t: AccountSettings): Boolean {
        return t.isEmailAdded || t.isPhoneAdded
    }
}
