/*
 * Hosts the reminders list screen by inflating its layout on creation.
 */
package com.tordaria.zabava.ui.reminders

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class RemindersListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reminders_list_activity)
    }

}
