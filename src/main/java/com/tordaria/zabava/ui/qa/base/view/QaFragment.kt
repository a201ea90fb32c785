/*
 * Shows the QA settings screen and applies the presenter's commands to its radio groups, log
 * checkbox and custom URL field. Dagger injects the presenter and router before Moxy binds the
 * presenter. Widget listeners are set once the view exists, and navigate runs presenter-supplied
 * actions against the router. While the fragment is resumed, the window's soft input mode is
 * swapped for pan mode and restored on pause.
 */
package com.tordaria.zabava.ui.qa.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import com.google.android.material.datepicker.UtcDates
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.qa.base.presenter.QaPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import kotlinx.android.synthetic.main.qa_fragment.*
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.rt.video.vod.tv.R
import unnamed.QaClickListener
import unnamed.QaServerCheckedListener

class QaFragment : MvpAppCompatFragment(), IQaView {

    @Inject
    @InjectPresenter
    lateinit var presenter: QaPresenter
    @Inject
    lateinit var router: Router
    /**
     * Holds the activity's soft input mode captured in onResume so that onPause can put it back.
     * It is 0 until the first resume.
     */
    var softInputMode: Int = 0

    /**
     * Focus ends on the log checkbox: its requestFocus comes last and overrides the focus given to
     * the checked server button.
     */
    override fun setServerUrlSwitcherChecked(serverUrlId: Int, isLogRequestBodyEnabled: Boolean) {
        radioGroup.check(serverUrlId)
        view?.findViewById<RadioButton>(serverUrlId)?.requestFocus()
        // Setting isChecked fires QaLogHttpRequestBodyListener when the value changes, which
        // writes the same preference value back.
        logHttpRequestBody.isChecked = isLogRequestBodyEnabled
        logHttpRequestBody.requestFocus()
    }

    override fun setPaymentsUrlSwitcherChecked(serverUrlId: Int) {
        paymentsRadioGroup.check(serverUrlId)
    }

    override fun setCustomServerUrlViewEnabled(isEnabled: Boolean) {
        customServerUrl.isEnabled = isEnabled
        // When the field is enabled, it sits in the focus chain between the custom server button
        // and the apply button. When it is disabled, both buttons skip it.
        applyServerUrlButton.nextFocusUpId = if (isEnabled) R.id.customServerUrl else R.id.useCustomServer
        useCustomServer.nextFocusDownId = if (isEnabled) R.id.customServerUrl else R.id.applyServerUrlButton
    }

    override fun setPlatformViewsState(serverUrlId: Int) {
        platformRadioGroup.check(serverUrlId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects the router and the presenter
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        // Must follow injection: Moxy's delegate asks for the presenter inside super.onCreate, and
        // reading the uninitialized lateinit field would throw.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qa_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        requireActivity().window.setSoftInputMode(softInputMode)
        super.onPause()
    }

    /**
     * Captures the current mode before overwriting it. Otherwise onPause would restore pan mode
     * instead of the activity's own mode.
     */
    override fun onResume() {
        super.onResume()

        val window = requireActivity().window
        softInputMode = window.attributes.softInputMode
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        radioGroup.setOnCheckedChangeListener(QaServerCheckedListener(0, this))
        paymentsRadioGroup.setOnCheckedChangeListener(QaServerCheckedListener(1, this))
        logHttpRequestBody.setOnCheckedChangeListener(QaLogHttpRequestBodyListener(this))
        applyServerUrlButton.setOnClickListener(QaClickListener(0, this))
        clearCacheButton.setOnClickListener(QaClickListener(1, this))
        restartAppButton.setOnClickListener(QaClickListener(2, this))
        aospApplyButton.setOnClickListener(QaClickListener(3,this))
        openFeatures.setOnClickListener(QaClickListener(4, this))
        openVersionBrowser.setOnClickListener(QaClickListener(5, this))
        vmxVersion.text = VmxService.client.vmxVersion
        // The address in use stands in the field, so applying the custom server keeps it.
        customServerUrl.setText(presenter.preferences.getSavedAddress())
    }

    /**
     * Runs the action at once with the injected router, which supplies the Router that the
     * QaPresenter action objects take.
     */
    override fun navigate(action: (Router) -> Unit) = action(router)

    /**
     * Returns null before the view is created and after it is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
