package unnamed

import com.tordaria.zabava.ui.accountsettings.presenter.AccountSettingsPresenter

import io.reactivex.functions.Function

// Pairs the emitted value with the presenter's other stored value; kind selects the side.
class PresenterPairMapper(val kind: Int, val target: Any) : Function<String, Pair<String?, String?>> {
    override fun apply(value: String): Pair<String?, String?> {
        val target = target as AccountSettingsPresenter
        return when (kind) {
            // Both kinds return the pair as (email, phone). Kind 0 supplies the email and kind 1
            // the phone. Any other kind throws.
            0 -> value to target.phone
            1 -> target.email to value
            else -> throw NullPointerException()
        }
    }
}
