// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/guided_input_guidance.xml.
package kotlinx.android.synthetic.main.guided_input_guidance

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.EditTextWithProgress
import ru.rt.video.vod.tv.R
import java.util.Optional

val Activity.title: TextView get() = findViewById<TextView>(R.id.title)!!
val Fragment.title: TextView get() = view!!.findViewById<TextView>(R.id.title)!!
val Activity.title_description: TextView get() = findViewById<TextView>(R.id.title_description)!!
val Fragment.title_description: TextView get() = view!!.findViewById<TextView>(R.id.title_description)!!
val Activity.edit_text_with_progress: EditTextWithProgress get() = findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)!!
// As the plugin's, of a platform type that is null once the fragment's view is gone (a posted call may read it then).
val Fragment.edit_text_with_progress get() = Optional.ofNullable(view?.findViewById<EditTextWithProgress>(R.id.edit_text_with_progress)).orElse(null)
