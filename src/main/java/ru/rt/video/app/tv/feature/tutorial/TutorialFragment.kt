/*
 * Shows a five-page swipeable tutorial and closes the hosting activity when the user finishes or
 * skips it. The fragment inflates its layout and attaches a TutorialPagerAdapter to the ViewPager.
 * It fills the adapter's page list, then ties the page indicator and the two card buttons to that
 * pager. A page-change listener swaps the next button's label from a string array indexed by page
 * position. ButtonClickListener either advances the pager or finishes the activity.
 */
package ru.rt.video.app.tv.feature.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import ru.rt.video.app.tv.feature_tutorial.R

class TutorialFragment : Fragment() {

    /**
     * Created with the fragment and shared with ButtonClickListener, which reads its count to
     * detect the last page.
     */
    private val pagerAdapter = TutorialPagerAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.tutorial_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager>(R.id.viewPager)!!.adapter = pagerAdapter
        requireView().findViewById<ViewPager>(R.id.viewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The tutorial_buttons_texts array is indexed by page position, so it needs at
                // least one entry per page (five here), or selecting a later page throws.
                requireView().findViewById<TextView>(R.id.nextButtonText)!!.text =
                    resources.getStringArray(R.array.tutorial_buttons_texts)[position]
            }
        })
        pagerAdapter.pages.addAll(
            listOf(
                TutorialPage(R.string.tutorial_first_page_title, R.string.tutorial_first_page_content, R.drawable.tutorial_image_1),
                TutorialPage(R.string.tutorial_second_page_title, R.string.tutorial_second_page_content, R.drawable.tutorial_image_2),
                TutorialPage(R.string.tutorial_third_page_title, R.string.tutorial_third_page_content, R.drawable.tutorial_image_3),
                TutorialPage(R.string.tutorial_fourth_page_title, R.string.tutorial_fourth_page_content, R.drawable.tutorial_image_4),
                TutorialPage(R.string.tutorial_fifth_page_title, R.string.tutorial_fifth_page_content, R.drawable.tutorial_image_5)
            )
        )
        // Pages are added after the adapter is already attached, so this notification is what
        // makes the pager see the new count.
        pagerAdapter.notifyDataSetChanged()
        requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView)!!
            .setViewPager(requireView().findViewById(R.id.viewPager)!!)
        requireView().findViewById<CardView>(R.id.nextButton)!!.setOnClickListener(ButtonClickListener(0, this))
        requireView().findViewById<CardView>(R.id.skipButton)!!.setOnClickListener(ButtonClickListener(1, this))

        requireView().findViewById<CardView>(R.id.nextButton)!!.requestFocus()
    }

    /**
     * A type of 0 acts as the next button; any other value finishes the activity, as the skip
     * button does.
     */
    private class ButtonClickListener(val type: Int, val fragment: TutorialFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            if (type == 0) {
                // With five pages the last index is 4: a press on page 4 finishes the activity,
                // while a press on page 2 moves to page 3.
                if (fragment.requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem == fragment.pagerAdapter.count - 1) {
                    fragment.requireActivity().finish()
                } else {
                    fragment.requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem =
                        fragment.requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem + 1
                }
            } else {
                fragment.requireActivity().finish()
            }
        }
    }
}
