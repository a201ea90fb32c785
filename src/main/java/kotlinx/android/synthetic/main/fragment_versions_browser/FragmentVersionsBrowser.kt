// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/fragment_versions_browser.xml.
package kotlinx.android.synthetic.main.fragment_versions_browser

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.rt.video.app.qa_versions_browser.R
import ru.rt.video.app.uikit.textview.UiKitTextView

val Activity.container: FrameLayout get() = findViewById<FrameLayout>(R.id.container)!!
val Fragment.container: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.container)!!
/**
 * Returns the RecyclerView itself; its adapter and layout manager are whatever the caller sets on
 * it.
 */
val Activity.versionsList: RecyclerView get() = findViewById<RecyclerView>(R.id.versionsList)!!
val Fragment.versionsList: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.versionsList)!!
/**
 * Same name, receivers and type as progress in the epg_fragment package; which one a file reads
 * depends only on its import.
 */
val Activity.progress: ProgressBar get() = findViewById<ProgressBar>(R.id.progress)!!
val Fragment.progress: ProgressBar get() = view!!.findViewById<ProgressBar>(R.id.progress)!!
/**
 * Typed as UiKitTextView, so the cast fails if the layout has a plain TextView under that id.
 */
val Activity.emptyMessage: UiKitTextView get() = findViewById<UiKitTextView>(R.id.emptyMessage)!!
val Fragment.emptyMessage: UiKitTextView get() = view!!.findViewById<UiKitTextView>(R.id.emptyMessage)!!
