// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/guided_input_guidance.xml.
package kotlinx.android.synthetic.main.guided_input_guidance

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.EditTextWithProgress
import ru.rt.video.vod.tv.R

val Activity.title: TextView get() = findViewById<TextView>(R.id.title)!!
val Fragment.title: TextView get() = view!!.findViewById<TextView>(R.id.title)!!
val Activity.title_description: TextView get() = findViewById<TextView>(R.id.title_description)!!
val Fragment.title_description: TextView get() = view!!.findViewById<TextView>(R.id.title_description)!!
val Activity.edit_text_with_progress: EditTextWithProgress get() = findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!
val Fragment.edit_text_with_progress: EditTextWithProgress get() = view!!.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!
