// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/timeshift_service_details_header_layout.xml.
package kotlinx.android.synthetic.main.timeshift_service_details_header_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import ru.rt.video.vod.tv.R

/**
 * Lookups start at the receiver view; each read searches again, and a missing id throws
 * NullPointerException through !!.
 */
val View.serviceDescriptionBackgroundImage: ImageView get() = findViewById<ImageView>(R.id.serviceDescriptionBackgroundImage)!!
/**
 * Same names as in the service_details_header_layout.view package; importing both packages'
 * versions by name into one file makes these references ambiguous.
 */
val View.serviceName: TextView get() = findViewById<TextView>(R.id.serviceName)!!
val View.serviceStatus: TextView get() = findViewById<TextView>(R.id.serviceStatus)!!
val View.serviceCanBeCancelled: TextView get() = findViewById<TextView>(R.id.serviceCanBeCancelled)!!
val View.promoLabel: TextView get() = findViewById<TextView>(R.id.promoLabel)!!
val View.service_short_description: TextView get() = findViewById<TextView>(R.id.service_short_description)!!
val View.serviceCompositionDescription: TextView get() = findViewById<TextView>(R.id.serviceCompositionDescription)!!
val View.serviceActions: HorizontalGridView get() = findViewById<HorizontalGridView>(R.id.serviceActions)!!
/**
 * Declared ProgressBar, as in service_details_header_layout, not ContentLoadingProgressBar.
 */
val View.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
