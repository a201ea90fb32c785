// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/search_redirect_fragment.xml.
package kotlinx.android.synthetic.main.search_redirect_fragment

import android.app.Activity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

val Activity.progressBar: ContentLoadingProgressBar get() = findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!
val Fragment.progressBar: ContentLoadingProgressBar get() = view!!.findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!
