// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/media_item_card_view.xml.
package kotlinx.android.synthetic.main.media_item_card_view.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import ru.rt.video.vod.tv.R

/**
 * Each accessor here runs findViewById on the receiver and its descendants on every read, with no
 * caching, and the !! throws NullPointerException when no view carries the id, so the receiver
 * must be an inflated media_item_card_view root or an ancestor of one.
 */
val View.media_item_image: ImageView get() = findViewById<ImageView>(R.id.media_item_image)!!
val View.iv_viewed: ImageView get() = findViewById<ImageView>(R.id.iv_viewed)!!
val View.copyrightHolderIcon: ImageView get() = findViewById<ImageView>(R.id.copyrightHolderIcon)!!
val View.media_item_title: TextView get() = findViewById<TextView>(R.id.media_item_title)!!
val View.media_item_label: TextView get() = findViewById<TextView>(R.id.media_item_label)!!
val View.media_item_progress: ProgressBar get() = findViewById<ProgressBar>(R.id.media_item_progress)!!
