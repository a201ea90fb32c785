/*
 * Declares one inject overload for each of three fragment types, chosen at compile time from the
 * argument's declared type.
 */
package com.tordaria.zabava.dagger.mediapositions

import com.tordaria.zabava.ui.mediapositions.view.MediaPositionListFragment
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionActionsFragment
import com.tordaria.zabava.ui.mediapositions.view.ClearHistoryFragment

interface MediaPositionsListComponent {
    fun inject(instance: MediaPositionListFragment)
    fun inject(instance: MediaPositionActionsFragment)
    fun inject(instance: ClearHistoryFragment)
}
