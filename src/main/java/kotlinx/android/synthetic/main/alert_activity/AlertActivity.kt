// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/alert_activity.xml.
package kotlinx.android.synthetic.main.alert_activity

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

/**
 * Each accessor calls findViewById again on every read, with no caching; the Activity form
 * searches the activity's window and throws NullPointerException when the id is absent.
 */
val Activity.alertTitle: TextView get() = findViewById<TextView>(R.id.alertTitle)!!
/**
 * The Fragment form needs the fragment's view, so it also throws between onDestroyView and the
 * next onCreateView.
 */
val Fragment.alertTitle: TextView get() = view!!.findViewById<TextView>(R.id.alertTitle)!!
val Activity.alertSubTitle: TextView get() = findViewById<TextView>(R.id.alertSubTitle)!!
val Fragment.alertSubTitle: TextView get() = view!!.findViewById<TextView>(R.id.alertSubTitle)!!
val Activity.alertProceedButton: Button get() = findViewById<Button>(R.id.alertProceedButton)!!
val Fragment.alertProceedButton: Button get() = view!!.findViewById<Button>(R.id.alertProceedButton)!!
val Activity.alertCancelButton: Button get() = findViewById<Button>(R.id.alertCancelButton)!!
val Fragment.alertCancelButton: Button get() = view!!.findViewById<Button>(R.id.alertCancelButton)!!
