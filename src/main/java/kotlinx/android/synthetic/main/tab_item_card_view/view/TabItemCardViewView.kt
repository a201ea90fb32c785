// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/tab_item_card_view.xml.
package kotlinx.android.synthetic.main.tab_item_card_view.view

import android.view.View
import android.widget.TextView
import ru.rt.video.vod.tv.R

val View.name: TextView get() = findViewById<TextView>(R.id.name)!!
