/*
 * Shows a TV help screen built on leanback's guided-step fragment, with a send-diagnostics action,
 * diagnostic rows and tech support contacts supplied by HelpPresenter through IHelpView, plus a
 * block of preference switches. Each switch listener writes its value both to a CorePreferences
 * entry and to the matching static field on MainActivity, and onViewCreated reads those static
 * fields back to set each switch's starting state. A click on the action disables it and calls the
 * presenter, and onSuccess or onError enables it again and shows a toast. The static focusView
 * ties onViewCreated, onResume and onDestroyView together.
 */
package com.tordaria.zabava.ui.help.view

import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.bumptech.glide.load.Transformation
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.help.presenter.HelpPresenter
import com.tordaria.zabava.utils.CorePreferences
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.TechSupportInfo
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import timber.log.Timber

/**
 * The presenter comes from Dagger in onCreate and is handed to Moxy by providePresenter, so
 * injection has to finish before the presenter is first requested, or reading the lateinit field
 * throws.
 */
class HelpFragment : MvpGuidedStepFragment(), IHelpView {
    @Inject
    @InjectPresenter
    lateinit var presenter: HelpPresenter

    /**
     * Being static, focusView outlives any single fragment instance, which is why onDestroyView
     * clears it.
     */
    companion object {
        // Switch that takes the focus again when the screen resumes
        @JvmField
        var focusView: View? = null
    }

    /**
     * Each listener below follows one pattern: the preference is saved and the MainActivity static
     * field is updated in the same callback, so both stay equal after any toggle.
     */
    class SwitchNoTrailers(private val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, noTrailers: Boolean) {
            CorePreferences.noTrailers.set(noTrailers)
            MainActivity.noTrailers = noTrailers
        }
    }

    class SwitchHdTrailers(private val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, hdTrailers: Boolean) {
            CorePreferences.hdTrailers.set(hdTrailers)
            MainActivity.hdTrailers = hdTrailers
        }
    }

    class SwitchHdVideo(private val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, hdVideo: Boolean) {
            CorePreferences.hdVideo.set(hdVideo)
            MainActivity.hdVideo = hdVideo
        }
    }

    class SwitchNoPreview(private val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, noPreview: Boolean) {
            CorePreferences.noPreview.set(noPreview)
            MainActivity.noPreview = noPreview
        }
    }

    class SwitchLastFullscreen(private val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, lastFullscreen: Boolean) {
            CorePreferences.lastFullscreen.set(lastFullscreen)
            MainActivity.lastFullscreen = lastFullscreen
        }
    }

    class SwitchAskExit(val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, askExit: Boolean) {
            CorePreferences.askExit.set(askExit)
            MainActivity.askExit = askExit
        }
    }

    class SwitchOldRewind(val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, oldRewind: Boolean) {
            CorePreferences.oldRewind.set(oldRewind)
            MainActivity.oldRewind = oldRewind
        }
    }

    class SwitchWatchedBlock(val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, watchedBlock: Boolean) {
            CorePreferences.watchedBlock.set(watchedBlock)
            MainActivity.watchedBlock = watchedBlock
        }
    }

    class SwitchSoundOn(val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, soundOn: Boolean) {
            CorePreferences.soundOn.set(soundOn)
            MainActivity.soundOn = soundOn
        }
    }

    class SwitchBitrateFix(val fragment: HelpFragment) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, bitrateFix: Boolean) {
            CorePreferences.bitrateFix.set(bitrateFix)
            MainActivity.bitrateFix = bitrateFix
        }
    }

    @ProvidePresenter
    fun providePresenter(): HelpPresenter {
        // The analytic data is attached before the instance is returned, so the presenter has it
        // from its first use.
        return presenter.apply {
            defaultScreenAnalytic = ScreenAnalytic.Data(
                AnalyticScreenLabelTypes.MANAGEMENT,
                getString(R.string.help_action_title)
            )
        }
    }

    override fun updateActions(data: List<DiagnosticInfo>) {
        // New info-only rows are appended to the current actions
        val actionList = actions
        // Each call appends and never clears, so calling twice with the same list adds duplicate
        // rows; with the send button plus three items the list ends with four actions.
        data.forEach { item ->
            actionList.add(
                GuidedAction.Builder(requireContext())
                    .title(item.title)
                    .description(item.value)
                    .infoOnly(true)
                    .build()
            )
        }
        // Assigning the list back through the actions setter is what makes leanback rebuild the
        // visible rows; only mutating the list would not redraw.
        actions = actionList
    }

    override fun onError(error: Throwable, message: String) {
        // Action 1 was disabled in onGuidedActionClicked, so both result callbacks must enable it
        // again or the button stays dead after one attempt.
        findActionById(1L).apply {
            isEnabled = true
        }
        Toasty.error(requireContext(), message).show()
        // The toast tells the user, and the log keeps the stack trace that the toast drops.
        Timber.e(error, message)
    }

    /**
     * Shares the re-enable step with onError; only the toast kind differs, and nothing is logged.
     */
    override fun onSuccess(message: String) {
        findActionById(1L).apply {
            isEnabled = true
        }
        Toasty.success(requireContext(), message).show()
    }

    override fun showTechSupportInfo(info: TechSupportInfo?) {
        // With a null info or a null footer the static breadcrumb string is shown, so the screen
        // still has a title when support data is missing.
        val breadcrumbTitle = info?.footer ?: getString(R.string.help_guidance_breadcrumb)
        val breadcrumb = SpannableString(breadcrumbTitle)

        // The !! means the guided layout must contain guidance_breadcrumb, email and qrCode,
        // otherwise this throws NullPointerException.
        requireView().findViewById<TextView>(R.id.guidance_breadcrumb)!!.text = breadcrumb
        requireView().findViewById<TextView>(R.id.email)!!.text = info?.email ?: getString(R.string.help_email)
        // When info or its qrcode is null, the image view is left unchanged.
        info?.qrcode?.let { qrcodeUrl ->
            // Loads the QR code image into its view
            UtcDates.t1(
                requireView().findViewById<ImageView>(R.id.qrCode), qrcodeUrl, 0, 0, null, null, false, 0,
                false, false, false, null, null, arrayOf<Transformation<Bitmap>>(), null, 12286
            )
        }
    }

    /** The send-diagnostics button (id 1) comes first; updateActions appends the diagnostic rows after it. */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The id 1 set here is the one matched in onGuidedActionClicked, onError and onSuccess, so
        // all four places must change together.
        actions.add(GuidedAction.Builder(requireContext()).id(1L).title(R.string.help_send_diagnostics).build())
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        // onViewCreated casts guidedActionsStylist to HelpActionsStylist, and that cast only holds
        // because this method returns that type.
        return HelpActionsStylist()
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_HelpInfo
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val description = requireContext().getString(R.string.help_guidance_description)
        val breadcrumb = requireContext().getString(R.string.help_guidance_breadcrumb)
        // The guidance title is null, so only the description, breadcrumb and phone drawable are
        // shown.
        return GuidanceStylist.Guidance(null, description, breadcrumb, resources.getDrawable(R.drawable.help_phone, null))
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            /**
             * Replacing the guidance layout with help_fragment is what supplies the breadcrumb,
             * email and QR views that showTechSupportInfo looks up by id.
             */
            override fun onProvideLayoutId(): Int {
                return R.layout.help_fragment
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        // Injection runs before super.onCreate so the presenter field is set before the base class
        // can ask for a presenter.
        super.onCreate(savedInstanceState)
    }

    /**
     * Focus goes back to the no_trailers switch stored in onViewCreated; when focusView is null
     * nothing is requested.
     */
    override fun onResume() {
        super.onResume()
        (focusView)?.requestFocus()
    }

    override fun onDestroyView() {
        // Clearing the static reference keeps the destroyed view from being held until the next
        // onViewCreated.
        focusView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title is set on the stylist after super.onViewCreated, once the stylist and its
        // views exist.
        val stylist = guidedActionsStylist as HelpActionsStylist
        stylist.setTitle(getString(R.string.help_action_title))

        view.setBackgroundColor(UtcDates.r0(requireContext(), R.color.bern))

        (view.findViewById<Switch>(R.id.no_trailers))!!.apply {
            // Only the first switch is stored, so onResume always returns focus to this one.
            focusView = this
            // The listener is attached before isChecked is set, so if the switch's layout state
            // differs from the MainActivity value the listener fires and saves that value to
            // CorePreferences; for example a switch starting unchecked with
            // MainActivity.noTrailers true writes true back to the preference.
            setOnCheckedChangeListener(SwitchNoTrailers(this@HelpFragment))
            isChecked = MainActivity.noTrailers
        }

        (view.findViewById<Switch>(R.id.hd_trailers))!!.apply {
            setOnCheckedChangeListener(SwitchHdTrailers(this@HelpFragment))
            isChecked = MainActivity.hdTrailers
        }

        (view.findViewById<Switch>(R.id.hd_video))!!.apply {
            setOnCheckedChangeListener(SwitchHdVideo(this@HelpFragment))
            isChecked = MainActivity.hdVideo
        }

        (view.findViewById<Switch>(R.id.no_preview))!!.apply {
            setOnCheckedChangeListener(SwitchNoPreview(this@HelpFragment))
            isChecked = MainActivity.noPreview
        }

        (view.findViewById<Switch>(R.id.last_fullscreen))!!.apply {
            setOnCheckedChangeListener(SwitchLastFullscreen(this@HelpFragment))
            isChecked = MainActivity.lastFullscreen
        }

        (view.findViewById<Switch>(R.id.ask_exit))!!.apply {
            setOnCheckedChangeListener(SwitchAskExit(this@HelpFragment))
            isChecked = MainActivity.askExit
        }

        (view.findViewById<Switch>(R.id.old_rewind))!!.apply {
            setOnCheckedChangeListener(SwitchOldRewind(this@HelpFragment))
            isChecked = MainActivity.oldRewind
        }

        (view.findViewById<Switch>(R.id.watched_block))!!.apply {
            setOnCheckedChangeListener(SwitchWatchedBlock(this@HelpFragment))
            isChecked = MainActivity.watchedBlock
        }

        (view.findViewById<Switch>(R.id.sound_on))!!.apply {
            setOnCheckedChangeListener(SwitchSoundOn(this@HelpFragment))
            isChecked = MainActivity.soundOn
        }

        (view.findViewById<Switch>(R.id.bitrate_fix))!!.apply {
            // Like the switches above, each id is looked up with !!, so a layout without any of
            // these ids throws here.
            setOnCheckedChangeListener(SwitchBitrateFix(this@HelpFragment))
            isChecked = MainActivity.bitrateFix
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Only id 1 reacts; the info-only diagnostic rows have no matching branch and are ignored.
        when (action.id) {
            1L -> {
                // Disabling before the call blocks repeat clicks until onSuccess or onError
                // enables the action again.
                action.isEnabled = false
                presenter.sendDiagnosticInfo()
            }
        }
    }
}
