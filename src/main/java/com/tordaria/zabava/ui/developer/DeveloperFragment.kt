/*
 * Shows a single row of developer tools as focusable text tiles and starts the matching tool when
 * a tile is clicked. onCreate gets the Router from the activity-level Dagger component and
 * installs the click listener. onViewCreated builds the row and tells the hosting fragment that
 * the view exists. Clicks are dispatched by the tile's label text, so each label added in
 * onViewCreated needs an identical string branch in the click listener; otherwise clicking it does
 * nothing.
 */
package com.tordaria.zabava.ui.developer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.developer.logs.LogsActivity
import com.tordaria.zabava.ui.developer.purchase.view.PurchaseActivity
import com.tordaria.zabava.ui.developer.reminders.ReminderDevelopActivity
import com.tordaria.zabava.ui.push.view.PushFragment
import com.tordaria.zabava.ui.qa.base.QaActivity
import com.tordaria.zabava.utils.Router

import ru.rt.video.app.utils.log.LogsUtils
import ru.rt.video.vod.tv.R

class DeveloperFragment : RowsSupportFragment() {

    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to ActivityComponentImpl throws if the returned component is of any other type;
        // the router is resolved once each time the fragment is created.
        router = (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).routerProvider.get()
        onItemViewClickedListener = ItemViewClickedListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first argument is the focus zoom factor, and false turns off the focus dimmer for
        // rows.
        val rowsAdapter = ArrayObjectAdapter(ListRowPresenter(3, false))
        val gridRowAdapter = ArrayObjectAdapter(GridItemPresenter())
        val headerItem = HeaderItem(1, "Dev settings")
        gridRowAdapter.add("Logs")
        gridRowAdapter.add("Spy logs")
        gridRowAdapter.add("Пуши")
        gridRowAdapter.add("Epg")
        gridRowAdapter.add("Уведомления")
        gridRowAdapter.add("QA фрагмент")
        gridRowAdapter.add("Покупки")
        // The click branch for this tile throws on purpose, which crashes the app.
        gridRowAdapter.add("Сломать приложение")

        rowsAdapter.add(ListRow(headerItem, gridRowAdapter))
        adapter = rowsAdapter

        // Tells the hosting fragment that this main fragment's view exists; fragmentHost is set by
        // that host, so this relies on the fragment being placed inside one.
        mainFragmentAdapter.fragmentHost.notifyViewCreated(mainFragmentAdapter)
    }

    /**
     * Builds fixed 200 by 200 tiles; the sizes are raw pixels, not dp, so their physical size
     * changes with screen density.
     */
    inner class GridItemPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(200, 200)
            // Both focus flags are needed so D-pad navigation can land on a tile and clicks reach
            // the listener.
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            // requireContext uses the fragment's context, so view holders can only be created
            // while the fragment is attached.
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.default_background))
            view.setTextColor(Color.WHITE)
            view.gravity = Gravity.CENTER
            return Presenter.ViewHolder(view)
        }

        /**
         * Every item in the row must be a String, or the cast throws.
         */
        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
            (viewHolder.view as TextView).text = item as String
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
    }

    /**
     * Items that are not Strings, and unknown labels, fall through without any effect.
     */
    inner class ItemViewClickedListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder, item: Any, rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {
            if (item is String) {
                when (item) {
                    "Logs" -> {
                        // Activity launches are logged with router.logStartActivity and then
                        // started from the router's current activity; LogsActivity passes
                        // param_log_mode on to LogsFragment, which uses it to choose its log
                        // manager.
                        val intent = Intent(router.activityHolder.activity, LogsActivity::class.java)
                        intent.putExtra("param_log_mode", LogsUtils.LogMode.API_LOG_MODE)
                        router.logStartActivity(intent)
                        router.activityHolder.activity.startActivity(intent)
                    }
                    "Spy logs" -> {
                        // Opens the same screen as Logs, but SPY_LOG_MODE makes LogsFragment read
                        // LogSpyManager records.
                        val intent = Intent(router.activityHolder.activity, LogsActivity::class.java)
                        intent.putExtra("param_log_mode", LogsUtils.LogMode.SPY_LOG_MODE)
                        router.logStartActivity(intent)
                        router.activityHolder.activity.startActivity(intent)
                    }
                    "Epg" -> router.openEpg()
                    "Уведомления" -> {
                        // This launch uses the fragment's own context and skips
                        // router.logStartActivity, unlike the other activity launches.
                        val context: Context = requireContext()
                        context.startActivity(Intent(context, ReminderDevelopActivity::class.java))
                    }
                    "QA фрагмент" -> {
                        // QaActivity and PurchaseActivity are started with no extras, using the
                        // same log-then-start sequence.
                        val intent = Intent(router.activityHolder.activity, QaActivity::class.java)
                        router.logStartActivity(intent)
                        router.activityHolder.activity.startActivity(intent)
                    }
                    "Покупки" -> {
                        val intent = Intent(router.activityHolder.activity, PurchaseActivity::class.java)
                        router.logStartActivity(intent)
                        router.activityHolder.activity.startActivity(intent)
                    }
                    "Пуши" -> router.addFragmentToContainer(PushFragment(), android.R.id.content)
                    "Сломать приложение" -> throw Exception("Test Crash exception")
                }
            }
        }
    }
}
