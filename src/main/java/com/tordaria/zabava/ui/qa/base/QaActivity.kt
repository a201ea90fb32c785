/*
 * Hosts the QA screen by inflating qa_activity after the base activity's own setup.
 */
package com.tordaria.zabava.ui.qa.base

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.rt.video.vod.tv.R

class QaActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qa_activity)
    }
}
