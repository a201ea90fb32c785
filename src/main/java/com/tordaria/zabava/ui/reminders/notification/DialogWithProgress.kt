/*
 * Shows a full-width, top-anchored translucent dialog whose horizontal progress bar counts down
 * from the given duration and dismisses the dialog when it runs out. Subclasses supply the layout.
 * The timer's subscription is tied to a composite that is cleared on timeout and when the window
 * detaches. Digit keys go to an owning BaseActivity instead of the dialog.
 */
package com.tordaria.zabava.ui.reminders.notification

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ProgressBar
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.utils.RemoteControls
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class DialogWithProgress(context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Called from the base init block, before subclass properties are initialized, so an override
     * must not read them.
     */
    protected abstract fun getLayoutId(): Int

    private val disposables = CompositeDisposable()

    init {
        setContentView(getLayoutId())
        window?.apply {
            setGravity(Gravity.TOP)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(ru.rt.video.vod.tv.R.style.NotificationDialogAnimationStyle)
        }
    }

    fun showDialog(duration: Long = 10000L, updateRate: Long = 10L) {
        // The bar's maximum is the duration in milliseconds, and progress holds the time left.
        findViewById<ProgressBar>(R.id.horizontalProgress)!!.max = duration.toInt()
        val diff = Observable.interval(updateRate, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The tick index starts at 0. With the defaults, tick 500 sets progress 5000 of
                // 10000, tick 1000 sets 0, and tick 1001 (10010 > 10000) clears and dismisses.
                if (it * updateRate > duration) {
                    disposables.clear()
                    findViewById<ProgressBar>(R.id.horizontalProgress)!!.progress = 0
                    dismiss()
                } else {
                    findViewById<ProgressBar>(R.id.horizontalProgress)!!.progress = (duration - it * updateRate).toInt()
                }
            }, { Timber.e(it) })
        UtcDates.g(diff, disposables)
        show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown however the dialog leaves the screen, not only on timeout.
        disposables.clear()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (RemoteControls.isDigitKey(keyCode)) {
            // With no BaseActivity owner, the key is still reported as handled.
            return (ownerActivity as? BaseActivity)?.onKeyDown(keyCode, event) ?: true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (RemoteControls.isDigitKey(keyCode)) {
            return (ownerActivity as? BaseActivity)?.onKeyUp(keyCode, event) ?: true
        }
        return super.onKeyUp(keyCode, event)
    }

}
