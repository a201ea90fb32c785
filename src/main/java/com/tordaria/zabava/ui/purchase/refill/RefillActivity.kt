/*
 * Hosts the refill screen as the RefillView. It reads the purchase amount from its launching
 * intent and stores it on the injected RefillPresenter before Moxy starts using that presenter.
 * The view callbacks then show or hide a progress indicator, show errors as toasts, close the
 * screen, or pass navigation to Router. Router either opens card selection with the bank cards and
 * RefillAccountData, or opens the add-card screen.
 */
package com.tordaria.zabava.ui.purchase.refill

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillPresenter
import com.tordaria.zabava.ui.purchase.refill.view.RefillView
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import kotlinx.android.synthetic.main.refill_activity.*

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.payment.api.data.GetBankCardsResponse
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.extensions.makeGone
import ru.rt.video.app.utils.extensions.makeVisible
import ru.rt.video.vod.tv.R

class RefillActivity : BaseActivity(), RefillView {

    /**
     * Field injection fills this, and Moxy then takes the same instance through providePresenter
     * instead of creating its own.
     */
    @Inject
    @InjectPresenter
    lateinit var refillPresenter: RefillPresenter

    @Inject
    lateinit var router: Router

    /**
     * The intent is read lazily on first use, normally from providePresenter. A missing extra
     * gives an amount of 0.
     */
    private val purchaseAmount by lazy {
        intent.getIntExtra(ARG_PURCHASE_AMOUNT, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.refill_activity)
    }

    override fun isIntentRestoreEnabled(): Boolean = false

    /**
     * The cast throws ClassCastException if activityComponent is any other component type, so
     * injection works only under that generated component.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        (activityComponent as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
    }

    /**
     * The amount is set on the injected instance before it is returned, so the presenter holds the
     * intent's amount from the moment Moxy receives it.
     */
    @ProvidePresenter
    fun providePresenter(): RefillPresenter {
        refillPresenter.amount = purchaseAmount
        return refillPresenter
    }

    override fun hideProgress() {
        progress.makeGone()
    }

    override fun showProgress() {
        progress.makeVisible()
    }

    override fun showError(message: String) {
        Toasty.error(this, message).show()
    }

    override fun closeSelf() {
        finish()
    }

    /**
     * addCardMethod is passed on unchanged and may be null, for example when no any-card payment
     * method exists.
     */
    override fun openChooseCardScreen(
        bankCardsResponse: GetBankCardsResponse,
        refillAccountData: RefillAccountData,
        addCardMethod: PaymentMethod?
    ) {
        router.openChooseCard(bankCardsResponse, refillAccountData, addCardMethod)
    }

    override fun openAddNewCardScreenBeforeRefill(refillAccountData: RefillAccountData) {
        router.openAddCard(refillAccountData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Activity.RESULT_OK || requestCode == Activity.RESULT_CANCELED) {
            setResult(resultCode, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val ARG_PURCHASE_AMOUNT = "ARG_PURCHASE_AMOUNT"
    }
}
