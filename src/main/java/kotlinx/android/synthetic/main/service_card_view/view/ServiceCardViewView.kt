// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/service_card_view.xml.
package kotlinx.android.synthetic.main.service_card_view.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.rt.video.vod.tv.R

/**
 * These lookups are scoped to the receiver view and its children, so calling them on one card's
 * root never returns another card's views; a missing id throws NullPointerException through !!.
 */
val View.service_background_image: ImageView get() = findViewById<ImageView>(R.id.service_background_image)!!
val View.service_logo: ImageView get() = findViewById<ImageView>(R.id.service_logo)!!
val View.service_name: TextView get() = findViewById<TextView>(R.id.service_name)!!
val View.service_motto: TextView get() = findViewById<TextView>(R.id.service_motto)!!
val View.service_promo_label: TextView get() = findViewById<TextView>(R.id.service_promo_label)!!
/**
 * service_channels_group and service_movies_group are typed LinearLayout; the lookup is cast to
 * that class, so a different view class under the id fails with ClassCastException.
 */
val View.service_channels_group: LinearLayout get() = findViewById<LinearLayout>(R.id.service_channels_group)!!
val View.service_channels_title: TextView get() = findViewById<TextView>(R.id.service_channels_title)!!
val View.service_channels_subtitle: TextView get() = findViewById<TextView>(R.id.service_channels_subtitle)!!
val View.service_movies_group: LinearLayout get() = findViewById<LinearLayout>(R.id.service_movies_group)!!
val View.service_movies_title: TextView get() = findViewById<TextView>(R.id.service_movies_title)!!
val View.service_movies_subtitle: TextView get() = findViewById<TextView>(R.id.service_movies_subtitle)!!
val View.service_condition: TextView get() = findViewById<TextView>(R.id.service_condition)!!
/**
 * Each read repeats the search from the receiver; nothing is cached between reads.
 */
val View.service_price: TextView get() = findViewById<TextView>(R.id.service_price)!!
