/*
 * View contract for showing an error message; SkipStrategy keeps Moxy from replaying it to
 * reattached views.
 */
package com.tordaria.zabava.ui.common

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ErrorView {
    @StateStrategyType(SkipStrategy::class)
    fun showError(message: String)
}
