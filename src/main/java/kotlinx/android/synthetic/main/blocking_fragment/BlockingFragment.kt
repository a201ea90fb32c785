// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/blocking_fragment.xml.
package kotlinx.android.synthetic.main.blocking_fragment

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

/**
 * Both receiver forms resolve the same id: the Activity form finds it only when this layout is
 * inside the activity's own content, the Fragment form only inside the fragment's view, and a read
 * without that view throws.
 */
val Activity.blockingImage: ImageView get() = findViewById<ImageView>(R.id.blockingImage)!!
val Fragment.blockingImage: ImageView get() = view!!.findViewById<ImageView>(R.id.blockingImage)!!
val Activity.blockingTitle: TextView get() = findViewById<TextView>(R.id.blockingTitle)!!
val Fragment.blockingTitle: TextView get() = view!!.findViewById<TextView>(R.id.blockingTitle)!!
val Activity.blockingSubTitle: TextView get() = findViewById<TextView>(R.id.blockingSubTitle)!!
val Fragment.blockingSubTitle: TextView get() = view!!.findViewById<TextView>(R.id.blockingSubTitle)!!
/**
 * Typed as LinearLayout, so the read fails with ClassCastException if the id belongs to a view of
 * another type.
 */
val Activity.blockingButtonsContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.blockingButtonsContainer)!!
val Fragment.blockingButtonsContainer: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.blockingButtonsContainer)!!
