/*
 * Declares the calls the edit-profile presenter makes on its screen; navigation and analytics
 * calls come from NavigableView and AnalyticView. Each StateStrategyType annotation matches the
 * strategy class used for that method's command in the state class, and that choice decides
 * whether a call is replayed to a view that attaches later.
 */
package com.tordaria.zabava.ui.profile.view

import com.tordaria.zabava.ui.common.moxy.leanback.AnalyticView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.rt.video.app.networkdata.data.ProfilePatch

interface EditProfileView : MvpView, NavigableView, AnalyticView {
    /**
     * Both profile calls use SingleStateStrategy, so a reattached view sees only whichever of the
     * two ran last.
     */
    @StateStrategyType(value = SingleStateStrategy::class)
    fun updateProfileName(profilePatch: ProfilePatch)

    @StateStrategyType(value = SkipStrategy::class)
    fun editProfileName(name: String)

    /**
     * Delivered once, so a restriction prompt is not repeated when the screen is recreated.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun setPurchaseRestriction(restrictionEnabled: Boolean, restrictionConfirmed: Boolean)

    @StateStrategyType(value = SkipStrategy::class)
    fun setPinRequired(isPinRequired: Boolean)

    @StateStrategyType(value = SkipStrategy::class)
    fun setEroticAllowed(isEroticAllowed: Boolean)

    /**
     * Skipped while detached, so a recreated screen does not show an old error again.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showError(error: String?)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun onPinCodeChanged()

    @StateStrategyType(value = SkipStrategy::class)
    fun showAgeLimit()

    @StateStrategyType(value = SingleStateStrategy::class)
    fun onProfileUpdated(profilePatch: ProfilePatch)

    @StateStrategyType(value = SkipStrategy::class)
    fun showEditPin()
}
