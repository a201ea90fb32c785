/*
 * Browse-fragment adapter that turns off scaling of the hosted fragment for every instance.
 */
package com.tordaria.zabava.ui.common

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment

open class MainFragmentAdapter<T : Fragment>(
    fragment: T
) : BrowseSupportFragment.MainFragmentAdapter<T>(fragment) {
    init {
        setScalingEnabled(false)
    }
}
