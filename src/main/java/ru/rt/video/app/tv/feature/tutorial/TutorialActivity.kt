package ru.rt.video.app.tv.feature.tutorial

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.rt.video.app.tv.feature_tutorial.R

/**
 * Hosts TutorialFragment, which finishes this activity on its last Next or on Skip.
 */
class TutorialActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tutorial_activity)
    }
}
