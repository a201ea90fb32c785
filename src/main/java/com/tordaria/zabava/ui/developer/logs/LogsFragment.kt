/*
 * Guided-step screen that lists API or spy log records, newest first, and shows the formatted
 * record in the guidance panel when an entry is focused. The activity's param_log_mode extra
 * decides which manager logManager returns. onCreate injects dependencies before super.onCreate,
 * because the base class builds actions during creation and onCreateActions already reads
 * logManager. It then subscribes to the manager's change stream to put new entries at the top.
 * Each action's id is the record's index in the manager's list, and the focus and click handlers
 * use it to find the record again.
 */
package com.tordaria.zabava.ui.developer.logs

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.wizards.BaseWizardFragment

import java.net.HttpURLConnection
import java.util.HashMap

import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.utils.log.LogApiManager
import ru.rt.video.app.utils.log.LogApiRecord
import ru.rt.video.app.utils.log.LogsUtils
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

import timber.log.Timber

class LogsFragment : BaseWizardFragment() {
    var viewCache: HashMap<Int, View?>? = null
    lateinit var logApiManager: LogApiManager
    lateinit var logSpyManager: LogSpyManager
    lateinit var rxSchedulersAbs: RxSchedulersAbs

    /**
     * Resolved on first use from the activity; a missing or differently typed extra makes the cast
     * throw.
     */
    private val logMode: LogsUtils.LogMode by lazy { UtcDates.L0(requireActivity(), "param_log_mode") as LogsUtils.LogMode }

    val logManager: LogApiManager
        get() {
            // This when has no else branch, so any new LogMode value needs a branch here before
            // the code compiles.
            return when (logMode) {
                LogsUtils.LogMode.API_LOG_MODE -> logApiManager
                LogsUtils.LogMode.SPY_LOG_MODE -> logSpyManager
            }
        }

    override fun clearCachedViews() {
        viewCache?.clear()
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Each record is inserted at the top, so the newest record comes first
        for (i in 0 until logManager.getRecords().size) {
            // The id is the record's index; with three records, the list shows ids 2, 1, 0 from
            // top to bottom.
            val record = logManager.getRecords()[i] as LogApiRecord
            actions.add(0, createLogAction(i.toLong(), record))
        }
    }

    fun createLogAction(id: Long, logApiRecord: LogApiRecord): GuidedAction {
        // The title is the url, then the code and message; a non-200 code adds a third line, so
        // 404 gives url, then 404 and the message, then "Result code: 404".
        val action = LogGuidedAction.Builder(requireContext())
                .id(id)
                .title("${logApiRecord.url}\n${logApiRecord.code} ${logApiRecord.message}${if (logApiRecord.code == HttpURLConnection.HTTP_OK) "" else "\nResult code: ${logApiRecord.code}"}")
                .apply { logRecord = logApiRecord }
                .focusable(true)
                .editable(false)
                .build()
        return action
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return LogsActionsStylist()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val schedulers = component.`this$0`.utilsProvider.rxSchedulers
        UtcDates.G(schedulers, "Cannot return null from a non-@Nullable component method")
        rxSchedulersAbs = schedulers
        val apiManager = component.`this$0`.networkProvider.logApiManager
        UtcDates.G(apiManager, "Cannot return null from a non-@Nullable component method")
        logApiManager = apiManager
        val spyManager = component.`this$0`.analyticsProvider.getLogSpyManager()
        UtcDates.G(spyManager, "Cannot return null from a non-@Nullable component method")
        logSpyManager = spyManager
        super.onCreate(savedInstanceState)
        // The subscription is held in disposables, which the base class clears in onDestroyView.
        disposables.add(UtcDates.e1(logManager.logChangedSubject, rxSchedulersAbs).subscribe(
                {
                    val logRecord = it as LogApiRecord
                    // Assumes the new record was appended at the end of the manager's list, so its
                    // index is size minus one; setActions then redraws the list with it on top.
                    actions.add(0, createLogAction((logManager.getRecords().size - 1).toLong(), logRecord))
                    setActions(actions)
                },
                {
                    Timber.e("ApiLogChange subject fail!")
                }
        ))
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        // Looks the record up by index, so action ids must stay aligned with the manager's list.
        val logApiRecord = logManager.getRecords()[action.id.toInt()] as LogApiRecord
        val resId = com.tordaria.zabava.tv.R.id.log_record
        // The log_record view is found once and cached until the view is destroyed; if the
        // fragment has no view yet, the lookup is skipped.
        if (viewCache == null) viewCache = HashMap()
        var recordView = viewCache!![resId]
        if (recordView == null) {
            val rootView = view
            if (rootView != null) {
                recordView = rootView.findViewById(resId)
                viewCache!![resId] = recordView
            }
        }
        (recordView as TextView).text = LogsUtils.formatLogRecord(logApiRecord)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        val guidance = object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                // This layout supplies the log_record TextView that onGuidedActionFocused fills.
                return R.layout.log_record_fragment
            }
        }
        return guidance
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val logRecord = logManager.getRecords()[action.id.toInt()] as LogApiRecord
        // A click only writes the summary and the formatted record to the debug log.
        Timber.d("${logRecord.url}\n${logRecord.code} ${logRecord.message}${if (logRecord.code == HttpURLConnection.HTTP_OK) "" else "\nResult code: ${logRecord.code}"}")
        Timber.d(LogsUtils.formatLogRecord(logRecord))
    }
}
