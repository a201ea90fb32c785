// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/buy_channel_fragment.xml.
package kotlinx.android.synthetic.main.buy_channel_fragment.view

import android.view.View
import android.widget.LinearLayout
import ru.rt.video.vod.tv.R

val View.buyChannelMainContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.buyChannelMainContainer)!!
