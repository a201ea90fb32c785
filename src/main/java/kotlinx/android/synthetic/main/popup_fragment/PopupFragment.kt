// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/popup_fragment.xml.
package kotlinx.android.synthetic.main.popup_fragment

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

/**
 * Activity lookups search the activity's whole view tree each time and throw NullPointerException
 * through !! when the id is absent.
 */
val Activity.logo: ImageView get() = findViewById<ImageView>(R.id.logo)!!
/**
 * The fragment form needs a live fragment view: view!! throws before the view is created and after
 * it is destroyed.
 */
val Fragment.logo: ImageView get() = view!!.findViewById<ImageView>(R.id.logo)!!
val Activity.targetButton: Button get() = findViewById<Button>(R.id.targetButton)!!
val Fragment.targetButton: Button get() = view!!.findViewById<Button>(R.id.targetButton)!!
val Activity.cancel: Button get() = findViewById<Button>(R.id.cancel)!!
val Fragment.cancel: Button get() = view!!.findViewById<Button>(R.id.cancel)!!
