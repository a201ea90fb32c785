// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/sale_screen_header_layout.xml.
package kotlinx.android.synthetic.main.sale_screen_header_layout.view

import android.view.View
import androidx.leanback.widget.HorizontalGridView
import ru.rt.video.vod.tv.R

val View.mediaActions: HorizontalGridView get() = findViewById<HorizontalGridView>(R.id.mediaActions)!!
