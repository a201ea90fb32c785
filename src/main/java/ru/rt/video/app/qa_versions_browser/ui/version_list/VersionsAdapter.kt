/*
 * RecyclerView adapter that shows each entry of versions as a card with its short version and
 * formatted upload time, and reports taps through onItemClick. The adapter owns one date format
 * and passes it to every holder it creates; each holder caches child view lookups and sets up its
 * card's focus animation once, when created.
 */
package ru.rt.video.app.qa_versions_browser.ui.version_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import ru.rt.video.app.qa_versions_browser.R
import ru.rt.video.app.qa_versions_browser.anim.FocusScaleAnimation
import ru.rt.video.app.qa_versions_browser.entity.AppReleaseShortInfo
import ru.rt.video.app.uikit.textview.UiKitTextView

class VersionsAdapter(val onItemClick: (AppReleaseShortInfo) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Day, month and year, then 24-hour time, in the device's default locale.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    /**
     * Read by getItemCount and onBindViewHolder; whoever changes this list must notify the
     * adapter, since nothing here does.
     */
    val versions = ArrayList<AppReleaseShortInfo>()

    override fun getItemCount(): Int = versions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as VersionViewHolder
        val version = versions[position]
        // A null short version shows as empty text.
        itemHolder.findItemView<UiKitTextView>(R.id.versionName)?.text = version.shortVersion.orEmpty()
        itemHolder.findItemView<UiKitTextView>(R.id.versionUploaded)?.text =
            itemHolder.dateFormat.format(version.uploadedAt)
        itemHolder.rootView.setOnClickListener {
            onItemClick(versions[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.version_card, parent, false)

        return VersionViewHolder(view, dateFormat)
    }

    class VersionViewHolder(val rootView: View, val dateFormat: SimpleDateFormat) :
        RecyclerView.ViewHolder(rootView) {
        var viewCache: HashMap<Int, View?>? = null

        val focusScale = 1.15f
        val animationDuration = 200L

        /**
         * Card elevation is cleared and the card handed to FocusScaleAnimation with scale 1.15 and
         * 200 ms, once per holder rather than on every bind.
         */
        init {
            findItemView<CardView>(R.id.card)?.let { card ->
                card.elevation = 0f
                FocusScaleAnimation.applyForView(card, focusScale, animationDuration)
            }
        }

        // Looks up a child of the item view, caching results by id.
        fun <T : View> findItemView(viewId: Int): T? {
            if (viewCache == null)
                viewCache = HashMap()
            // A lookup that found nothing stores null, which reads the same as a missing entry, so
            // that id is searched again on each call.
            var view = viewCache!![viewId]
            if (view == null) {
                if (rootView == null)
                    return null
                view = rootView.findViewById(viewId)
                viewCache!![viewId] = view
            }
            return view as T?
        }
    }
}
