// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/epg_channel_card.xml.
package kotlinx.android.synthetic.main.epg_channel_card.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import ru.rt.video.vod.tv.R

/**
 * Every accessor takes a View receiver, usually a card's root, and searches only that view's
 * subtree, so each card finds its own children; a read throws NullPointerException when the id is
 * not under the receiver.
 */
val View.channel_info_container: LinearLayout get() = findViewById<LinearLayout>(R.id.channel_info_container)!!
val View.channel_logo: ImageView get() = findViewById<ImageView>(R.id.channel_logo)!!
/**
 * Shares its name with the Activity and Fragment accessors of channel_switcher_fragment; the
 * receiver type tells them apart at the call site.
 */
val View.channel_number: TextView get() = findViewById<TextView>(R.id.channel_number)!!
val View.channel_fav_icon: ImageView get() = findViewById<ImageView>(R.id.channel_fav_icon)!!
val View.lock_icon: ImageView get() = findViewById<ImageView>(R.id.lock_icon)!!
val View.program_start_time: TextView get() = findViewById<TextView>(R.id.program_start_time)!!
val View.program_name: TextView get() = findViewById<TextView>(R.id.program_name)!!
val View.program_type: TextView get() = findViewById<TextView>(R.id.program_type)!!
val View.program_progress: ProgressBar get() = findViewById<ProgressBar>(R.id.program_progress)!!
