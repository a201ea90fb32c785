package ru.rt.video.app.tv.feature.tutorial

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class TutorialPagerAdapter : PagerAdapter() {

    /**
     * Callers mutate this list directly and must call notifyDataSetChanged afterwards.
     */
    val pages = mutableListOf<TutorialPage>()

    override fun getCount() = pages.size

    /**
     * The object returned for a page must be its view itself, because matching is by identity.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
