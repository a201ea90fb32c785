/*
 * A bare activity for the developer reminders screen: it only inflates the reminders layout and
 * keeps no state of its own.
 */
package com.tordaria.zabava.ui.developer.reminders

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class ReminderDevelopActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reminders_develop_activity)
    }
}
