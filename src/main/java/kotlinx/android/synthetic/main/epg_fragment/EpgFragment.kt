// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/epg_fragment.xml.
package kotlinx.android.synthetic.main.epg_fragment

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BrowseLinearLayout

/**
 * Typed as BrowseLinearLayout, so the cast fails with ClassCastException if the layout holds a
 * plain LinearLayout under that id.
 */
val Activity.epgFragmentContainer: BrowseLinearLayout get() = findViewById<BrowseLinearLayout>(R.id.epgFragmentContainer)!!
val Fragment.epgFragmentContainer: BrowseLinearLayout get() = view!!.findViewById<BrowseLinearLayout>(R.id.epgFragmentContainer)!!
val Activity.channelsThemesContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.channelsThemesContainer)!!
val Fragment.channelsThemesContainer: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.channelsThemesContainer)!!
/**
 * Each read searches the whole activity window or fragment view again, so reading these properties
 * in a per-item or per-frame path repeats the lookup every time.
 */
val Activity.channelsProgrammesLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.channelsProgrammesLayout)!!
val Fragment.channelsProgrammesLayout: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.channelsProgrammesLayout)!!
val Activity.channelsContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.channelsContainer)!!
val Fragment.channelsContainer: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.channelsContainer)!!
val Activity.epgListContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.epgListContainer)!!
val Fragment.epgListContainer: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.epgListContainer)!!
val Activity.epgContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.epgContainer)!!
val Fragment.epgContainer: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.epgContainer)!!
/**
 * epgsContainerProgressBar and progress are two separate ProgressBars with their own ids; showing
 * or hiding one leaves the other as it is.
 */
val Activity.epgsContainerProgressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.epgsContainerProgressBar)!!
val Fragment.epgsContainerProgressBar: ProgressBar get() = view!!.findViewById<ProgressBar>(R.id.epgsContainerProgressBar)!!
/**
 * progress is also declared in the fragment_versions_browser package with the same receivers and
 * type, so a file that needs both must import at least one under an alias, or the call is
 * ambiguous.
 */
val Activity.progress: ProgressBar get() = findViewById<ProgressBar>(R.id.progress)!!
val Fragment.progress: ProgressBar get() = view!!.findViewById<ProgressBar>(R.id.progress)!!
