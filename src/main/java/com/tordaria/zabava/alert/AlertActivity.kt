/*
 * Shows an alert whose texts come from params and ends by returning an AlertResult. Cancel,
 * proceed and the back key all go through finishWithResult, so each reports RESULT_OK and the
 * choice travels only in the extra_alert_result extra.
 */
package com.tordaria.zabava.alert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.BaseActivity
import kotlinx.android.synthetic.main.alert_activity.*
import ru.rt.video.vod.tv.R

class AlertActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun onCancelClicked(activity: AlertActivity) = with(activity) {
            finishWithResult(AlertResult.CANCEL)
        }

        @JvmStatic
        fun onProceedClicked(activity: AlertActivity) = with(activity) {
            finishWithResult(AlertResult.PROCEED)
        }
    }

    // Parameters passed by the caller under the "extra_params" extra
    val params by lazy {
        // The cast throws if the value is null or not an AlertParams; being lazy, it is resolved
        // once, on first read.
        UtcDates.L0(this, "extra_params") as AlertParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_activity)
        // An empty title never overwrites the view's text; the view goes to UtcDates.x1 instead,
        // and the subtitle below follows the same rule.
        if (params.title.isNotEmpty()) {
            alertTitle.text = params.title
        } else {
            UtcDates.x1(alertTitle)
        }

        if (params.subTitle.isNotEmpty()) {
            alertSubTitle.text = params.subTitle
        } else {
            UtcDates.x1(alertSubTitle)
        }

        // A null actionTitle leaves the proceed button with its layout text.
        params.actionTitle?.let {
            alertProceedButton.text = it
        }

        alertCancelButton.setOnClickListener { onCancelClicked(this) }
        alertProceedButton.setOnClickListener { onProceedClicked(this) }
    }

    override fun onResume() {
        super.onResume()
        alertProceedButton.requestFocus()
    }

    override fun onBackPressed() {
        // With no super call the default back handling never runs, so back always maps to CANCEL.
        finishWithResult(AlertResult.CANCEL)
    }

    fun finishWithResult(result: AlertResult) {
        setResult(Activity.RESULT_OK, Intent().also { UtcDates.O2(it, "extra_alert_result" to result) })
        finish()
    }

    override fun isIntentRestoreEnabled(): Boolean {
        return false
    }
}
