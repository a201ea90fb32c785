/*
 * Shows a blocking screen whose content comes from the presenter through BlockingView callbacks: a
 * title, a subtitle, an image and one button per target. onCreate pulls the dependencies and the
 * presenter from the activity component before super.onCreate runs, because the presenter binder's
 * providePresenter reads the presenter field. Each target button passes its target to
 * itemViewClickedListener. The logout button goes through the presenter; on success auto sign-in
 * is turned off and the main screen opens on the MY target. Back presses close the activity only
 * when the presenter reports available actions.
 */
package com.tordaria.zabava.ui.blocking.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.BaseMvpAppCompatFragment
import com.tordaria.zabava.utils.Router
import kotlinx.android.synthetic.main.blocking_fragment.*
import moxy.presenter.InjectPresenter
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.blocking.presenter.BlockingPresenter
import ru.rt.video.app.blocking.presenter.BlockingScreenCloseDispatcher
import ru.rt.video.app.blocking.view.BlockingView
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.vod.tv.R

class BlockingFragment : BaseMvpAppCompatFragment(), BlockingView, BackButtonPressedListener {

    @InjectPresenter
    lateinit var presenter: BlockingPresenter

    lateinit var itemViewClickedListener: ItemViewClickedListener

    lateinit var router: Router

    lateinit var smartLockManager: SmartLockManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Everything below comes from this activity component; `this$0` is how analyticsProvider
        // and blockingProvider are reached.
        val activityComponent = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val manager = activityComponent.`this$0`.analyticsProvider.getAnalyticManager()
        UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
        analyticManager = manager
        itemViewClickedListener = activityComponent.provideItemViewClickedListener()
        router = activityComponent.routerProvider.get()
        smartLockManager = activityComponent.smartLockManagerProvider.get()
        val blockingPresenter = activityComponent.`this$0`.blockingProvider.getPresenter()
        UtcDates.G(blockingPresenter, "Cannot return null from a non-@Nullable component method")
        presenter = blockingPresenter
        // This runs last so that presenter is already assigned when the binder's providePresenter
        // reads it.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.blocking_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Moves focus to the first button; with an empty container getChildAt returns null and
        // focus stays where it is.
        blockingButtonsContainer.getChildAt(0)?.requestFocus()
    }

    // The screen can only be left by the back button when the presenter allows it
    override fun onBackPressed(): Boolean {
        // With no available actions the press is swallowed and the screen stays open.
        if (presenter.hasAvailableActions) {
            presenter.viewState.closeBlockingFragment()
            // The close is also published on screenClosedSubject so other subscribers learn the
            // blocking screen is gone.
            BlockingScreenCloseDispatcher.screenClosedSubject.onNext(Unit)
        }
        // Returns true in both cases, so the press always counts as handled.
        return true
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showError(error: String) {
        UtcDates.v2(activity, error)
    }

    override fun showSuccess(message: String) {
        UtcDates.x2(activity, message)
    }

    override fun showBaseInfo(title: String?, subTitle: String?, image: String?) {
        UtcDates.t1(
                blockingImage,
                image,
                placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.icon_error)
        )
        // A null title or subtitle leaves that text unset, and the view goes to UtcDates.x1
        // instead.
        if (title != null) {
            blockingTitle.text = title
        } else UtcDates.x1(blockingTitle)
        if (subTitle != null) {
            blockingSubTitle.text = subTitle
        } else UtcDates.x1(blockingSubTitle)
    }

    /**
     * Each call appends in list order after whatever the container already holds, because nothing
     * is cleared first.
     */
    override fun showButtons(targets: List<Target<*>>) {
        targets.forEach { target ->
            createButton().also { button ->
                button.text = target.title
                // Each handler captures its own target, so every button opens the target it was
                // built for.
                button.setOnClickListener { itemViewClickedListener.processTarget(target) }
                blockingButtonsContainer.addView(button)
            }
        }
    }

    override fun closeBlockingFragment() {
        requireActivity().finish()
    }

    /**
     * A null or empty title falls back to the blocking_screen_logout_button string.
     */
    override fun showLogoutButton(title: String?) {
        createButton().also { button ->
            button.text = if (title.isNullOrEmpty()) getString(R.string.blocking_screen_logout_button) else title
            // The presenter logs out; on success the view is told about the logout, errors are
            // shown.
            button.setOnClickListener {
                presenter.onLogoutClicked()
            }
            // The logout button always goes first
            blockingButtonsContainer.addView(button, 0)
        }
    }

    /**
     * Auto sign-in is turned off before the main screen opens on the MY screen target.
     */
    override fun onLogoutSuccessful() {
        smartLockManager.disableAutoSignIn()
        router.openMainWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }

    override fun onStart() {
        super.onStart()
        // The label is blockingTitle's current text, so it reflects a title only if showBaseInfo
        // set one before onStart.
        sendAnalytic(ScreenAnalytic.Data(AnalyticScreenLabelTypes.MESSAGE, blockingTitle.text.toString()))
    }

    /**
     * Each call makes a new button that wraps its content in width and fills the container's
     * height. The blocking_button_margin value goes to UtcDates.l2 as the first and third of four
     * values, with zero for the other two.
     */
    fun createButton(): Button {
        val margin = resources.getDimensionPixelOffset(R.dimen.blocking_button_margin)
        // The button is inflated without a parent, so its layout params are set by hand on the
        // next line.
        val button = LayoutInflater.from(requireContext()).inflate(R.layout.blocking_fragment_button, null, false) as Button
        button.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        UtcDates.l2(button, margin, 0, margin, 0)
        return button
    }
}
