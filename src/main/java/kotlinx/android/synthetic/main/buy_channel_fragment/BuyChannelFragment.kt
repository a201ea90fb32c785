// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/buy_channel_fragment.xml.
package kotlinx.android.synthetic.main.buy_channel_fragment

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

/**
 * Every read repeats the findViewById search, so a caller that uses one of these views many times
 * in a row can keep the result in a local value.
 */
val Activity.channelLogo: ImageView get() = findViewById<ImageView>(R.id.channelLogo)!!
val Fragment.channelLogo: ImageView get() = view!!.findViewById<ImageView>(R.id.channelLogo)!!
val Activity.channelAvailableInPacket: TextView get() = findViewById<TextView>(R.id.channelAvailableInPacket)!!
val Fragment.channelAvailableInPacket: TextView get() = view!!.findViewById<TextView>(R.id.channelAvailableInPacket)!!
val Activity.channelAvailableStatus: TextView get() = findViewById<TextView>(R.id.channelAvailableStatus)!!
val Fragment.channelAvailableStatus: TextView get() = view!!.findViewById<TextView>(R.id.channelAvailableStatus)!!
val Activity.serviceCardHolder: FrameLayout get() = findViewById<FrameLayout>(R.id.serviceCardHolder)!!
val Fragment.serviceCardHolder: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.serviceCardHolder)!!
/**
 * Typed as ProgressBar, so a subclass placed in the layout still passes the cast, but only
 * ProgressBar members are visible without a further cast.
 */
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Fragment.progressBar: ProgressBar get() = view!!.findViewById<ProgressBar>(R.id.progressBar)!!
