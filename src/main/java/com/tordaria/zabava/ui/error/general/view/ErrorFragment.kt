/*
 * Shows an error screen with a main message, a second message, an image and a retry button, and
 * reports how the screen was left. A retry click or a back press goes through the presenter's view
 * state. Its close methods pop the back stack and store a callback. onDestroyView then runs that
 * callback, which emits the error type or Unit on an ErrorViewEventsDispatcher subject. Injection
 * runs ahead of super.onCreate, so both injected fields are set before the base fragment's
 * onCreate runs.
 */
package com.tordaria.zabava.ui.error.general.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.moxy.BaseMvpAppCompatFragment
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.presenter.ErrorViewPresenter
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.utils.IResourceResolver

class ErrorFragment : BaseMvpAppCompatFragment(), ErrorView, BackButtonPressedListener {

    @Inject
    lateinit var resourceResolver: IResourceResolver

    @InjectPresenter
    @Inject
    lateinit var presenter: ErrorViewPresenter

    // Invoked when the view is destroyed, i.e. after the fragment has been popped
    private var doWhenCloseFragment: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ru.rt.video.vod.tv.R.layout.error_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Focuses the retry button on every resume, so key navigation starts on it.
        requireView().findViewById<Button>(R.id.errorFragmentRetryButton)!!.requestFocus()
    }

    override fun onDestroyView() {
        // Runs the callback chosen by the last close call; if the view goes any other way, the
        // default empty lambda does nothing.
        doWhenCloseFragment.invoke()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.errorFragmentRetryButton)!!.setOnClickListener {
            // Goes through the view state rather than this fragment, so the close is sent as the
            // SkipStrategy command.
            presenter.viewState.closeFragmentAndNotifyRetryButtonClicked(presenter.errorType)
        }
    }

    override fun onBackPressed(): Boolean {
        presenter.viewState.closeFragmentAndNotifyErrorFragmentClosed()
        // Returning false leaves the back press unconsumed here; the close itself is started
        // through the view state.
        return false
    }

    override fun setupView(mainMessage: String?, additionalMessage: String?, imageResId: Int) {
        requireView().findViewById<TextView>(R.id.errorFragmentMainMessage)!!.text = mainMessage
        requireView().findViewById<TextView>(R.id.errorFragmentAdditionalMessage)!!.text = additionalMessage
        requireView().findViewById<ImageView>(R.id.errorFragmentImage)!!.setImageDrawable(resourceResolver.getDrawable(imageResId))
    }

    override fun closeFragmentAndNotifyRetryButtonClicked(errorType: ErrorType) {
        this.requireFragmentManager().popBackStack()
        // Assigning the callback after popBackStack still takes effect, because popBackStack only
        // schedules the pop and onDestroyView runs later.
        doWhenCloseFragment = { ErrorViewEventsDispatcher.retryConnectionClickedSubject.onNext(errorType) }
    }

    override fun closeFragmentAndNotifyErrorFragmentClosed() {
        this.requireFragmentManager().popBackStack()
        // Same order as the retry case, but subscribers of errorFragmentClosedSubject receive Unit
        // instead of an error type.
        doWhenCloseFragment = { ErrorViewEventsDispatcher.errorFragmentClosedSubject.onNext(Unit) }
    }

    companion object {

        /**
         * Pairs the three values with the same keys that the presenter binder reads back from the
         * fragment arguments.
         */
        fun newInstance(mainErrorMessage: String, additionalErrorMessage: String, errorType: ErrorType): ErrorFragment {
            val fragment = ErrorFragment()
            UtcDates.P2(fragment, Pair("KEY_MAIN_MESSAGE", mainErrorMessage),
                        Pair("KEY_ADDITIONAL_MESSAGE", additionalErrorMessage),
                        Pair("KEY_ERROR_TYPE", errorType))
            return fragment
        }
    }
}
