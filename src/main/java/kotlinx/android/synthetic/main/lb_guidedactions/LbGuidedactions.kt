// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/lb_guidedactions.xml.
package kotlinx.android.synthetic.main.lb_guidedactions

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import ru.rt.video.vod.tv.R

val Activity.guidedactions_list: VerticalGridView get() = findViewById<VerticalGridView>(R.id.guidedactions_list)!!
val Fragment.guidedactions_list: VerticalGridView get() = view!!.findViewById<VerticalGridView>(R.id.guidedactions_list)!!
