/*
 * Shows a leanback guided-step dialog that asks the user to confirm a purchase action. The
 * purchase option and optional push message come from the fragment arguments and reach the
 * presenter through the presenters binder. The presenter turns them into the title, while the push
 * sub-message becomes the description. Confirm, cancel and back all set the payments interactor's
 * processing flag, then close the dialog through the view state's navigate, which runs the block
 * against the injected router.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingConfirmCloseDialog
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingConfirmPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.vod.tv.R

class BillingConfirmGuidedStepFragment : MvpGuidedStepFragment(), BillingConfirmView, BackButtonPressedListener {

    @Inject
    @InjectPresenter
    lateinit var presenter: BillingConfirmPresenter

    @Inject
    lateinit var router: Router

    val notification: PushMessage? by lazy {
        // A missing argument, or a value of another type, leaves the notification null.
        arguments!!.getSerializable(ARG_NOTIFICATION) as? PushMessage
    }

    val purchaseOption: PurchaseOption by lazy {
        // Unlike the notification, this cast throws if the argument is missing or of another type.
        arguments!!.getSerializable(ARG_PURCHASE_OPTION) as PurchaseOption
    }

    /**
     * Back counts as cancel: processing is cleared, the dialog closes, and returning true marks
     * the press as handled.
     */
    override fun onBackPressed(): Boolean {
        presenter.paymentsInteractor.setProcessing(false)
        presenter.viewState.navigate(BillingConfirmCloseDialog)
        return true
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(listOfNotNull(
            GuidedAction.Builder(activity)
                .id(BUTTON_CONFIRM)
                .title(getString(R.string.confirm_button_text))
                .build(),
            GuidedAction.Builder(activity)
                .id(BUTTON_CANCEL)
                .title(R.string.cancel)
                .build()
        ))
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist = CustomGuidedActionsStylist()

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    /**
     * Dependencies are injected before super.onCreate so the presenter field is already set if the
     * base class binds presenters there. The binder's providePresenter reads that field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = presenter.buildMessage()
        // Without a push message or sub-message, the description is empty.
        val notificationText = presenter.pushMessage?.display?.subMessage ?: ""
        presenter.viewState.updateDialog(message, notificationText)
    }

    override fun updateDialog(title: String, description: String) {
        // Both views come from the stylist's custom layout, and the !! makes a missing id fail
        // here.
        requireView().findViewById<AppCompatTextView>(com.tordaria.zabava.tv.R.id.guidance_title)!!.text = title
        requireView().findViewById<TextView>(com.tordaria.zabava.tv.R.id.guidance_description)!!.text = description
    }

    override fun navigate(block: Router.() -> Unit) {
        block.invoke(router)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The empty texts are placeholders; onViewCreated fills in the title and description
        // through updateDialog.
        return GuidanceStylist.Guidance("", "", "", null)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = BillingConfirmGuidanceStylist()

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Only confirm sets processing to true; ids other than the two buttons do nothing.
        when (action.id) {
            BUTTON_CONFIRM -> {
                presenter.paymentsInteractor.setProcessing(true)
                presenter.viewState.navigate(BillingConfirmCloseDialog)
            }

            BUTTON_CANCEL -> {
                presenter.paymentsInteractor.setProcessing(false)
                presenter.viewState.navigate(BillingConfirmCloseDialog)
            }
        }
    }

    companion object {

        private const val ARG_NOTIFICATION = "ARG_NOTIFICATION"
        private const val ARG_PURCHASE_OPTION = "ARG_PURCHASE_OPTION"
        /**
         * Action ids must stay distinct so that onGuidedActionClicked can tell the two buttons
         * apart.
         */
        private const val BUTTON_CONFIRM = 1L
        private const val BUTTON_CANCEL = 2L
    }
}
