// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/refill_activity.xml.
package kotlinx.android.synthetic.main.refill_activity

import android.app.Activity
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

val Activity.progress: ProgressBar get() = findViewById<ProgressBar>(R.id.progress)!!
val Fragment.progress: ProgressBar get() = view!!.findViewById<ProgressBar>(R.id.progress)!!
