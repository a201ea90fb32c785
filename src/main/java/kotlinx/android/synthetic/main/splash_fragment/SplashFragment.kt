// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/splash_fragment.xml.
package kotlinx.android.synthetic.main.splash_fragment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

/**
 * Activity forms search the whole activity tree on each read and throw NullPointerException
 * through !! when the id is missing.
 */
val Activity.versionNumber: TextView get() = findViewById<TextView>(R.id.versionNumber)!!
/**
 * Fragment forms also throw through view!! whenever the fragment currently has no view, before it
 * is created or after it is destroyed.
 */
val Fragment.versionNumber: TextView get() = view!!.findViewById<TextView>(R.id.versionNumber)!!
val Activity.winkLogo: ImageView get() = findViewById<ImageView>(R.id.winkLogo)!!
val Fragment.winkLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.winkLogo)!!
val Activity.winkText: ImageView get() = findViewById<ImageView>(R.id.winkText)!!
val Fragment.winkText: ImageView get() = view!!.findViewById<ImageView>(R.id.winkText)!!
