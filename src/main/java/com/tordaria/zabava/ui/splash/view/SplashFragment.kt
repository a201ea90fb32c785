/*
 * Runs the splash screen as a Moxy MVP view: the injected SplashPresenter drives it through the
 * SplashView callbacks, and the fragment turns them into toasts, an error screen or a warning
 * dialog, then launches MainActivity. Dependencies come from the hosting SplashActivity's
 * component in onCreate, and providePresenter hands Moxy that injected presenter after seeding it
 * with the restart error code from the launching intent. While the presenter works, onViewCreated
 * plays a timed logo and text intro. Once initialization succeeds, either directly or after the
 * restart warning is dismissed, onInitializeSuccess picks the MainActivity intent from the
 * launching intent's extras and action.
 */
package com.tordaria.zabava.ui.splash.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.GuidedStepAction
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment.WarningParams
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorFragment
import com.tordaria.zabava.ui.splash.SplashActivity
import com.tordaria.zabava.ui.splash.presenter.SplashPresenter
import com.tordaria.zabava.utils.DeepLinkHandler

import javax.inject.Inject

import kotlinx.android.synthetic.main.splash_fragment.*

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R

class SplashFragment : MvpAppCompatFragment(), SplashView,
    GuidedStepMultipleActionsFragment.MultipleActionsScreenCallback, BackButtonPressedListener {

    /**
     * Both Dagger and Moxy touch this field: Dagger fills it, and providePresenter returns that
     * same instance to Moxy.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: SplashPresenter
    /**
     * The two scale animators are kept as fields because they repeat forever and onDestroyView
     * must cancel them; the other animators end on their own.
     */
    lateinit var scaleAnimX: ObjectAnimator
    lateinit var scaleAnimY: ObjectAnimator

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler
    @Inject
    lateinit var configProvider: IConfigProvider
    @Inject
    lateinit var resourceResolver: IResourceResolver

    @ProvidePresenter
    fun providePresenter(): SplashPresenter {
        val activity = requireActivity()
        // When the extra is absent the presenter gets -1.
        presenter.errorCode = activity.intent.getIntExtra("restart_error_code", -1)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ((activity as SplashActivity).getActivityComponent() as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.splash_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation, an ErrorFragment added earlier by showError under this class-name tag
        // gets this fragment set again as its target.
        val errorFragment =
                requireFragmentManager().findFragmentByTag(ErrorFragment::class.java.name)
        errorFragment?.setTargetFragment(this, 0)

        this.versionNumber.text =
            "Версия приложения: ${configProvider.getVersionName()}"
        // Intro timeline in ms: the logo rises from 100 to 950, the text fades and slides in from
        // 300 to 1150, the version fades in from 800 to 1150, and then the logo pulses.
        val pathInterpolator = AccelerateDecelerateInterpolator()
        // From 1150 ms the logo scales 1 to 0.7 and back, 500 ms each way with REVERSE, until
        // onDestroyView cancels it.
        scaleAnimX = ObjectAnimator.ofFloat(winkLogo, View.SCALE_X, 1f, 0.7f).apply {
            duration = 500
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            startDelay = 1150L
            interpolator = pathInterpolator
        }
        scaleAnimY = ObjectAnimator.ofFloat(winkLogo, View.SCALE_Y, 1f, 0.7f).apply {
            duration = 500
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            startDelay = 1150L
            interpolator = pathInterpolator
        }
        // screenHeight is half the screen height, so winkTextOffset works out to zero. With an
        // example text height of 40, logo height of 200 and margin of 20, the logo rises 20 + 100
        // + 20 = 140 pixels.
        val screenHeight = resourceResolver.getScreenSize().second / 2
        val winkLogoOffset = screenHeight
        val winkTextOffset =
            winkLogoOffset - resourceResolver.getScreenSize().second / 2
        val versionOffset =
            winkTextOffset + resourceResolver.getDimen(R.dimen.splash_text_logo_height) / 2
        val logoAnimDistance =
            versionOffset + resourceResolver.getDimen(R.dimen.splash_wink_logo_height) / 2 +
                    resourceResolver.getDimen(R.dimen.splash_margin_between_text_and_logo)
        val topAnim = ObjectAnimator.ofFloat(winkLogo, View.TRANSLATION_Y, 0f, -logoAnimDistance.toFloat()).apply {
            duration = 850L
            interpolator = pathInterpolator
            startDelay = 100L
        }
        val textAlphaAnim = ObjectAnimator.ofFloat(winkText, View.ALPHA, 0f, 1f).apply {
            duration = 850L
            startDelay = 300L
            interpolator = pathInterpolator
        }
        // The text starts three text-heights below its place and decelerates into its layout
        // position.
        val textTanslationAnim =
            ObjectAnimator.ofFloat(
                winkText,
                View.TRANSLATION_Y,
                3f * resources.getDimensionPixelSize(R.dimen.splash_text_logo_height),
                0f
            )
                .apply {
                    duration = 850L
                    startDelay = 300L
                    interpolator = DecelerateInterpolator(1f)
                }
        val versionAnim = ObjectAnimator.ofFloat(versionNumber, View.ALPHA, 0f, 1f).apply {
            duration = 350L
            interpolator = pathInterpolator
            startDelay = 800L
        }
        // Text and version start invisible so they stay hidden during their start delays before
        // fading in.
        winkText.alpha = 0f
        versionNumber.alpha = 0f
        versionAnim.start()
        topAnim.start()
        textAlphaAnim.start()
        textTanslationAnim.start()
        scaleAnimX.start()
        scaleAnimY.start()
        versionAnim.start()
    }

    override fun onBackPressed(): Boolean {
        // If a guided step, such as the restart warning, is showing, back counts as dismissing it
        // and continues to MainActivity. Otherwise back closes the splash activity.
        return if (requireActivity().supportFragmentManager.findFragmentById(R.id.guided_step_container) != null) {
            presenter.viewState.onInitializeSuccess()
            false
        } else {
            requireActivity().finish()
            true
        }
    }

    override fun onDestroyView() {
        scaleAnimX.cancel()
        scaleAnimY.cancel()
        super.onDestroyView()
    }

    override fun showErrorToast(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    override fun showServerType(type: String) {
        Toasty.info(requireContext(), type).show()
    }

    /**
     * The arguments are packed under the keys ErrorFragment reads, and the fragment is added over
     * the whole content view under its class-name tag so that onViewCreated can find it again.
     * commitAllowingStateLoss lets the transaction go through even after state has been saved.
     */
    override fun showError(message: String, additionalMessage: String, errorType: ErrorType) {
        val fragment = ErrorFragment()
        UtcDates.P2(
            fragment,
            Pair("KEY_MAIN_MESSAGE", message),
            Pair("KEY_ADDITIONAL_MESSAGE", additionalMessage),
            Pair("KEY_ERROR_TYPE", errorType)
        )
        requireFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, ErrorFragment::class.java.name)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        fragment.setTargetFragment(this, 0)
    }

    override fun showRestartErrorMessage(message: String) {
        // Action id 1 is the one onActionSelected treats as acknowledged.
        val action = GuidedStepAction(
            1, R.string.restart_reason_ok
        )
        val params = WarningParams(
            title = message,
            iconResId = R.drawable.message_attention,
            guidedStepActions = UtcDates.q1(action)
        )
        val fragment = GuidedStepMultipleActionsFragment()
        UtcDates.P2(fragment, Pair("ARG_PARAMS", params))
        fragment.setTargetFragment(this, 0)
        UtcDates.e(requireFragmentManager(), fragment, R.id.guided_step_container)
    }

    /**
     * Only id 1, the restart OK button, is handled, and it proceeds as a successful start. Any
     * other id is ignored.
     */
    override fun onActionSelected(actionId: Long) {
        when (actionId) {
            1L -> presenter.viewState.onInitializeSuccess()
        }
    }

    override fun onInitializeSuccess() {
        val activity = requireActivity()
        val intent = activity.intent
        val appRestartAfterCrash = intent.getBooleanExtra("app_restart_flag", false)
        val errorTarget = intent.getSerializableExtra("restart_target_screen") as Target<*>?
        val isDeepLink = deepLinkHandler.isDeepLink(intent)
        val isFromNotification = intent.action == "action_process_notification"

        // A deep link reopens MainActivity with a restore intent and SINGLE_TOP, and the original
        // intent is passed to a helper with it.
        if (isDeepLink) {
            val restoreIntent =
                MainActivity.createRestoreIntent(requireContext(), false)
            UtcDates.P(intent, restoreIntent)
            restoreIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(restoreIntent)
        } else {
            // A crash target from the extras opens that screen. Otherwise a restore intent is
            // built whose flag is the inverse of the crash-restart extra, so a plain launch passes
            // true and a restart after a crash passes false.
            val mainActivityIntent = if (errorTarget != null) {
                MainActivity.createIntent(requireContext(), errorTarget)
            } else {
                MainActivity.createRestoreIntent(requireContext(), !appRestartAfterCrash)
            }

            // Only notification launches pass the original intent to the helper together with the
            // main intent.
            if (isFromNotification) {
                UtcDates.P(intent, mainActivityIntent)
            }
            startActivity(mainActivityIntent)
        }
    }
}
