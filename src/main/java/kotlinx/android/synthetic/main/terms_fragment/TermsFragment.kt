// Stands for the accessors that the Kotlin Android Extensions plugin generated for layout/terms_fragment.xml.
package kotlinx.android.synthetic.main.terms_fragment

import android.app.Activity
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import ru.rt.video.vod.tv.R

val Activity.termsText: TextView get() = findViewById<TextView>(R.id.termsText)!!
val Fragment.termsText: TextView get() = view!!.findViewById<TextView>(R.id.termsText)!!
/**
 * search_redirect_fragment declares Activity.progressBar and Fragment.progressBar with the same id
 * and type in another package; only the import decides which accessor a call uses, and both find
 * the same view.
 */
val Activity.progressBar: ContentLoadingProgressBar get() = findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!
val Fragment.progressBar: ContentLoadingProgressBar get() = view!!.findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!
