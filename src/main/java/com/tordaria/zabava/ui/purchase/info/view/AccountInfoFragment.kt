/*
 * Shows the user's account details as a leanback guided step. The presenter pushes a list of
 * AccountInfoPortion items, and each item becomes a GuidedAction drawn by
 * AccountInfoActionsStylist. Clicking an action copies its value to the clipboard. Dependencies,
 * including the presenter, are injected in onCreate before the base class creates the presenter.
 * Progress calls go to the hosting activity and errors go to the router.
 */
package com.tordaria.zabava.ui.purchase.info.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.purchase.info.presenter.AccountInfoPresenter
import com.tordaria.zabava.utils.Router
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class AccountInfoFragment : MvpGuidedStepFragment(), IAccountInfoView {
    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: AccountInfoPresenter

    override fun onProvideTheme() = R.style.Theme_Tv_AccountInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies have to be injected before the presenter is created
        val activityComponent = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        activityComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The cast relies on onCreateActionsStylist returning an AccountInfoActionsStylist. Changing
     * one without the other throws a ClassCastException here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (guidedActionsStylist as AccountInfoActionsStylist)
            .setTitle(getString(R.string.accoint_info_actions_title))
        view.setBackgroundColor(UtcDates.r0(requireContext(), R.color.bern))
    }

    override fun showErrorScreen() {
        router.showError()
    }

    /**
     * Does nothing when the hosting activity does not implement MvpProgressView; hideProgress
     * behaves the same way.
     */
    override fun showProgress() {
        (activity as? MvpProgressView)?.showProgress()
    }

    override fun hideProgress() {
        (activity as? MvpProgressView)?.hideProgress()
    }

    /**
     * Builds one action per portion, in list order, with title as the heading and info as the
     * description; an empty list clears the actions. No ids are set, so every action keeps the
     * builder's default id.
     */
    override fun showAccountInfo(accountInfo: List<AccountInfoPortion>) {
        val actions = accountInfo.map {
            GuidedAction.Builder(requireContext())
                .title(it.title)
                .description(it.info)
                .build()
        }

        setActions(actions)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.personal_account),
            "",
            getString(R.string.payments),
            requireContext().getDrawable(R.drawable.payments_icon_in_circle)
        )
    }

    override fun onCreateActionsStylist() = AccountInfoActionsStylist()

    override fun onCreateGuidanceStylist(): GuidanceStylist =
        ActionInfoGuidanceStylist()

    /**
     * Puts the action's description on the clipboard as plain text labelled with its title,
     * replacing the previous clip. It then shows a message built from R.string.value_was_copied
     * and the copied value.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(action.title, action.description)
        clipboard.setPrimaryClip(clip)

        Toasty.makeText(requireContext(), getString(R.string.value_was_copied, action.description), 0).show()
    }
}
