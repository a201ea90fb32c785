// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/epg_date.xml.
package kotlinx.android.synthetic.main.epg_date.view

import android.view.View
import android.widget.TextView
import ru.rt.video.vod.tv.R

val View.date: TextView get() = findViewById<TextView>(R.id.date)!!
