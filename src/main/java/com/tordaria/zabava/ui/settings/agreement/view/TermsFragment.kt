/*
 * Shows the offer text supplied by TermsPresenter. Dagger fills the presenter field in onCreate,
 * and Moxy binds it through TermsFragment$$PresentersBinder. The presenter's view-state calls then
 * arrive here as showAgreement, showError and the progress pair. The text is parsed as HTML before
 * it goes into the TextView, and errors are shown as a toast.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.moxy.BaseMvpAppCompatFragment
import com.tordaria.zabava.ui.settings.agreement.presenter.TermsPresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.terms_fragment.*

import moxy.presenter.InjectPresenter

import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class TermsFragment : BaseMvpAppCompatFragment(), ITermsView {

    @Inject
    @InjectPresenter
    lateinit var presenter: TermsPresenter

    override fun showAgreement(text: String) {
        // termsText is looked up from the terms_fragment layout, so this works only while the
        // fragment's view exists.
        val textView: TextView = termsText
        // The fromHtml overload that takes a mode flag needs API 24 (N), so older devices fall
        // back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else textView.text = Html.fromHtml(text)
    }

    /**
     * requireContext throws if the fragment is not attached. SkipStrategy means this is only
     * called while a view is attached.
     */
    override fun showError(message: String) {
        Toasty.makeText(requireContext(), message).show()
    }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }

    /**
     * Injection comes before super.onCreate so that the lateinit presenter is already set when the
     * base onCreate runs. Reading the field before injection would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.terms_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
