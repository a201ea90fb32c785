/*
 * Maps each MenuRow to the content fragment for its menu item's target, and as a side effect sets
 * the menu title through the presenter's view state. Screen targets are chosen by screen-name
 * ordinal, media-view targets get a MediaViewFragment carrying the link, and TV targets get an
 * EpgFragment. Any other object or target type throws.
 */
package com.tordaria.zabava.ui.menu.view

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.EmptyFragment
import com.tordaria.zabava.ui.developer.DeveloperFragment
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.mediaview.view.MediaViewFragment
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter
import com.tordaria.zabava.ui.myscreen.view.MyScreenFragment

import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetTv

class MenuFragmentFactory(val menuPresenter: MenuPresenter) : BrowseSupportFragment.FragmentFactory<Fragment>() {
    override fun createFragment(obj: Any?): Fragment {
        // MenuFragment registers this factory only for MenuRow, so other items reaching it are
        // treated as a programming error.
        if (obj !is MenuRow) throw IllegalStateException(
            MenuFragmentFactory::class.java.simpleName + " only works with " + MenuRow::class.java.simpleName
        )
        val row = obj
        val target = row.menuItem.target
        val menuItem = row.menuItem
        (menuPresenter.viewState as IMenuView).setTitle(menuItem.title)

        when (target) {
            is TargetScreen -> {
                // A screen target without a screen name, or with an ordinal not matched below,
                // gets an EmptyFragment.
                if (target.item.screenName == null) return EmptyFragment()
                // positions of the screen name in TargetScreenName
                return when (target.item.screenName?.ordinal) {
                    0 -> {
                        MyScreenFragment()
                    }

                    12 -> {
                        DeveloperFragment()
                    }

                    else -> EmptyFragment()
                }
            }

            is TargetMediaView -> {
                val fragment = MediaViewFragment()
                // The link is attached to the fragment under "KEY_MEDIA_VIEW_LINK" through
                // UtcDates.P2.
                UtcDates.P2(fragment, Pair("KEY_MEDIA_VIEW_LINK", target.link))
                return fragment
            }

            is TargetTv -> {
                return EpgFragment()
            }

            else -> throw IllegalArgumentException("Can't create fragment for an unknown target type $target")
        }
    }

}
