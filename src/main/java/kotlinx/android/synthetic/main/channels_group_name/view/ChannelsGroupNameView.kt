// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/channels_group_name.xml.
package kotlinx.android.synthetic.main.channels_group_name.view

import android.view.View
import android.widget.TextView
import ru.rt.video.vod.tv.R

val View.title: TextView get() = findViewById<TextView>(R.id.title)!!
