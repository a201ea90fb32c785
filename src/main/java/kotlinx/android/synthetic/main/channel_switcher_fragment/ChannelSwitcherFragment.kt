// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/channel_switcher_fragment.xml.
package kotlinx.android.synthetic.main.channel_switcher_fragment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

/**
 * The snake-case names match the ids in channel_switcher_fragment.xml as they stand, so renaming
 * an id there means renaming its accessor pair here.
 */
val Activity.channel_number: TextView get() = findViewById<TextView>(R.id.channel_number)!!
val Fragment.channel_number: TextView get() = view!!.findViewById<TextView>(R.id.channel_number)!!
val Activity.channel_name: TextView get() = findViewById<TextView>(R.id.channel_name)!!
val Fragment.channel_name: TextView get() = view!!.findViewById<TextView>(R.id.channel_name)!!
/**
 * Read like the others through findViewById on each access; the Fragment form throws whenever the
 * fragment has no view, as after onDestroyView.
 */
val Activity.channel_not_found: TextView get() = findViewById<TextView>(R.id.channel_not_found)!!
val Fragment.channel_not_found: TextView get() = view!!.findViewById<TextView>(R.id.channel_not_found)!!
val Activity.current_epg_name: TextView get() = findViewById<TextView>(R.id.current_epg_name)!!
val Fragment.current_epg_name: TextView get() = view!!.findViewById<TextView>(R.id.current_epg_name)!!
/**
 * playing_indicator is typed ImageView, the only accessor in this set that is not a TextView.
 */
val Activity.playing_indicator: ImageView get() = findViewById<ImageView>(R.id.playing_indicator)!!
val Fragment.playing_indicator: ImageView get() = view!!.findViewById<ImageView>(R.id.playing_indicator)!!
