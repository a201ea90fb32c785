// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/epg_card.xml.
package kotlinx.android.synthetic.main.epg_card.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import ru.rt.video.vod.tv.R

val View.live: ImageView get() = findViewById<ImageView>(R.id.live)!!
val View.epg_start_time: TextView get() = findViewById<TextView>(R.id.epg_start_time)!!
val View.epg_name: TextView get() = findViewById<TextView>(R.id.epg_name)!!
val View.epg_type: TextView get() = findViewById<TextView>(R.id.epg_type)!!
val View.epg_progress: ProgressBar get() = findViewById<ProgressBar>(R.id.epg_progress)!!
