/*
 * Turns a list of TutorialPage entries into inflated page views for a ViewPager, using each
 * returned view itself as the page key.
 */
package ru.rt.video.app.tv.feature.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import ru.rt.video.app.tv.feature_tutorial.R

class TutorialPagerAdapter : PagerAdapter() {

    /**
     * Filled by the caller; after changing it, the caller must call notifyDataSetChanged so the
     * pager picks up the new count.
     */
    val pages = mutableListOf<TutorialPage>()

    override fun getCount() = pages.size

    /** A page's view: its image, title and content, added to the pager. */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        val view = LayoutInflater.from(container.context).inflate(R.layout.tutorial_page, container, false)
        view.findViewById<ImageView>(R.id.tutorial_image)!!.setImageResource(page.imageResId)
        view.findViewById<TextView>(R.id.tutorial_title)!!.setText(page.titleResId)
        view.findViewById<TextView>(R.id.tutorial_content)!!.setText(page.contentResId)
        container.addView(view)
        return view
    }

    /**
     * instantiateItem returns the page view itself, so an identity comparison is enough, and
     * destroyItem can cast the key back to View.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
