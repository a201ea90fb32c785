/*
 * Dialog with a progress bar: the see button runs onSeeClick and then dismisses, while cancel only
 * dismisses. startProgress prepares the horizontal progress bar and then shows the dialog for a
 * duration of five seconds.
 */
package com.tordaria.zabava.ui.service.details.view

import android.widget.Button
import android.widget.ProgressBar
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.reminders.notification.DialogWithProgress
import java.util.concurrent.TimeUnit
import ru.rt.video.vod.tv.R
import com.tordaria.zabava.tv.R as TvR

class TimeShiftServiceDialog(
    baseActivity: BaseActivity,
    private val onSeeClick: () -> Unit
) : DialogWithProgress(baseActivity) {

    init {
        // The buttons are looked up in init, so the timeshift_dialog views must exist once the
        // DialogWithProgress constructor returns, or the !! throws.
        findViewById<Button>(TvR.id.btnSee)!!.setOnClickListener {
            onSeeClick()
            dismiss()
        }
        findViewById<Button>(TvR.id.btnCancel)!!.setOnClickListener { dismiss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.timeshift_dialog
    }

    fun startProgress() {
        val progressBar: ProgressBar = findViewById(TvR.id.horizontalProgress)!!
        UtcDates.C1(progressBar)

        // Five seconds are passed as 5000 milliseconds.
        showDialog(TimeUnit.SECONDS.toMillis(5L))
    }
}
