// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/service_details_header_layout.xml.
package kotlinx.android.synthetic.main.service_details_header_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowView
import ru.rt.video.vod.tv.R

/**
 * All lookups start at the receiver view, so it must be the inflated service_details_header_layout
 * root or an ancestor of it; a missing id throws NullPointerException through !!.
 */
val View.serviceImage: ImageView get() = findViewById<ImageView>(R.id.serviceImage)!!
/**
 * serviceName, promoLabel, serviceCompositionDescription, serviceActions and progressBar are also
 * declared for timeshift_service_details_header_layout with the same ids; the import decides which
 * one a call binds to.
 */
val View.serviceName: TextView get() = findViewById<TextView>(R.id.serviceName)!!
val View.activeDescription: TextView get() = findViewById<TextView>(R.id.activeDescription)!!
val View.promoLabel: TextView get() = findViewById<TextView>(R.id.promoLabel)!!
val View.serviceDescription: TextView get() = findViewById<TextView>(R.id.serviceDescription)!!
val View.serviceChannelsGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.serviceChannelsGroup)!!
val View.serviceChannelsTitle: TextView get() = findViewById<TextView>(R.id.serviceChannelsTitle)!!
val View.serviceMoviesGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.serviceMoviesGroup)!!
val View.serviceMoviesTitle: TextView get() = findViewById<TextView>(R.id.serviceMoviesTitle)!!
val View.serviceCompositionDescriptionGroup: LinearLayout get() = findViewById<LinearLayout>(R.id.serviceCompositionDescriptionGroup)!!
val View.serviceCompositionDescription: TextView get() = findViewById<TextView>(R.id.serviceCompositionDescription)!!
val View.serviceActions: HorizontalGridView get() = findViewById<HorizontalGridView>(R.id.serviceActions)!!
val View.mediaViewRowName: TextView get() = findViewById<TextView>(R.id.mediaViewRowName)!!
/**
 * mediaViewRow is cast to ListRowView, and serviceActions above to HorizontalGridView; another
 * view class under those ids throws ClassCastException.
 */
val View.mediaViewRow: ListRowView get() = findViewById<ListRowView>(R.id.mediaViewRow)!!
/**
 * Typed ProgressBar here, while the fragment layouts declare progressBar as
 * ContentLoadingProgressBar for the same id.
 */
val View.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
