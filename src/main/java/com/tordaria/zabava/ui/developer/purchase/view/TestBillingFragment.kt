/*
 * A developer screen for trying out billing flows: each button's ButtonClickListener maps its
 * index to a presenter call (buy, consume, buy-and-consume, subscribe, load purchases, load
 * details) or opens PurchaseActivity. The presenter answers through the TestBillingView methods,
 * which write tokens and SKU lists into two TextViews or show toasts. Those TextViews also act as
 * shared state: the token in boughtProductToken is what the consume button sends, and the lines of
 * purchaseList are what the details button queries. The presenter is set in onCreate, and the
 * listeners are attached once the view exists in onViewCreated.
 */
package com.tordaria.zabava.ui.developer.purchase.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.billing.BillingModule
import com.tordaria.zabava.dagger.billing.`BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory`
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.developer.purchase.presenter.TestBillingPresenter
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.rt.video.app.billing.api.data.BillingPurchase
import ru.rt.video.app.billing.api.data.BillingSkuDetails
import ru.rt.video.app.billing.api.data.BillingSkuType
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.toasty.Toasty

class TestBillingFragment : MvpAppCompatFragment(), TestBillingView {

    @Inject
    @InjectPresenter
    lateinit var presenter: TestBillingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects the presenter from a billing graph built around a fake purchase option
        val componentImpl = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        // The field is assigned before super.onCreate because the generated binder's
        // providePresenter returns this field, so it has to hold the instance when Moxy attaches
        // presenters during the superclass onCreate.
        presenter = `BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory`(
            BillingModule(PurchaseOption.generateFakePurchaseOption(), null, LinkedHashMap()),
            componentImpl.`this$0`.ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManagerProvider,
            componentImpl.`this$0`.com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider
        ).get()
        super.onCreate(savedInstanceState)
    }

    override fun showPurchasesList(purchases: List<BillingPurchase>) {
        // Keeps only the first purchase's token, or null for an empty list; the consume button
        // later reads this text as its token.
        requireView().findViewById<TextView>(R.id.boughtProductToken)!!.text = purchases.firstOrNull()?.purchaseToken
        // One SKU per line, so the details button can split the text on "\n" to get the SKU list
        // back.
        requireView().findViewById<TextView>(R.id.purchaseList)!!.text = purchases.joinToString(separator = "\n") { it.sku }
    }

    override fun showPurchaseDetails(purchasesDetails: List<BillingSkuDetails>) {
        // Replaces the SKU lines with each detail's string form, so a later details request splits
        // these lines rather than the SKUs.
        requireView().findViewById<TextView>(R.id.purchaseList)!!.text = purchasesDetails.joinToString(separator = "\n")
    }

    override fun showExternalPurchasesList(purchases: List<BillingPurchase>) {
        // Appends instead of replacing: existing "a\nb" plus purchases with SKU c gives "a\nb\nc".
        requireView().findViewById<TextView>(R.id.purchaseList)!!.text =
                requireView().findViewById<TextView>(R.id.purchaseList)!!.text.toString() +
                        "\n" +
                        purchases.joinToString(separator = "\n") { it.sku }
    }


    override fun onPurchaseConsumptionSuccessful(purchaseToken: String) {
        Toasty.success(requireContext(), "purchase with token $purchaseToken was consumed").show()
    }

    override fun onPurchaseSuccessful(purchase: BillingPurchase) {
        // Storing the token here lets the consume button act on the item just bought.
        requireView().findViewById<TextView>(R.id.boughtProductToken)!!.text = purchase.purchaseToken
        Toasty.success(requireContext(), "purchase with token ${purchase.purchaseToken} was bought").show()
    }

    override fun showError(errorMessage: String) {
        Toasty.error(requireContext(), errorMessage).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(ru.rt.video.vod.tv.R.layout.test_billing_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The index picks the branch in ButtonClickListener.onClick, so these numbers must match
        // its when cases (0 buy, 1 consume, 2 buy and consume, 3 subscribe, 4 load purchases, 5
        // load details, 6 open PurchaseActivity).
        requireView().findViewById<Button>(R.id.purchaseBuyBtn)!!.setOnClickListener(ButtonClickListener(0, this))
        requireView().findViewById<Button>(R.id.consume)!!.setOnClickListener(ButtonClickListener(1, this))
        requireView().findViewById<Button>(R.id.buyAndConsume)!!.setOnClickListener(ButtonClickListener(2, this))
        requireView().findViewById<Button>(R.id.subscribe)!!.setOnClickListener(ButtonClickListener(3, this))
        requireView().findViewById<Button>(R.id.loadPurchases)!!.setOnClickListener(ButtonClickListener(4, this))
        requireView().findViewById<Button>(R.id.loadPurchasesDetails)!!.setOnClickListener(ButtonClickListener(5, this))
        requireView().findViewById<Button>(R.id.openPurchaseActivity)!!.setOnClickListener(ButtonClickListener(6, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment so that the presenter and the current views are looked up at click time,
     * not when the listener is built.
     */
    class ButtonClickListener(private val index: Int, private val fragment: TestBillingFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> {
                    fragment.presenter.buyProduct("com.tordaria.media.item")
                }
                1 -> {
                    // Whatever text is shown is sent as the token, including an empty string when
                    // nothing has been bought or loaded yet.
                    val purchaseToken = fragment.requireView().findViewById<TextView>(R.id.boughtProductToken)!!.text.toString()
                    fragment.presenter.consumeProduct(purchaseToken)
                }
                2 -> {
                    fragment.presenter.buyAndConsumeObs("com.tordaria.media.item")
                }
                3 -> {
                    fragment.presenter.buySubscription("com.tordaria.media.item.subs")
                }
                4 -> {
                    // A checked box loads in-app items; unchecked loads subscriptions.
                    val purchaseType =
                        if (fragment.requireView().findViewById<android.widget.CheckBox>(R.id.loadProductsCheckbox)!!.isChecked) {
                            BillingSkuType.INAPP
                        } else {
                            BillingSkuType.SUBS
                        }
                    fragment.presenter.loadPurchases(purchaseType)
                }
                5 -> {
                    val purchaseType =
                        if (fragment.requireView().findViewById<android.widget.CheckBox>(R.id.loadProductsCheckbox)!!.isChecked) {
                            BillingSkuType.INAPP
                        } else {
                            BillingSkuType.SUBS
                        }
                    // Each line becomes one requested SKU: "a\nb" gives ["a", "b"], and an empty
                    // text gives a single empty entry.
                    val purchases = fragment.requireView().findViewById<TextView>(R.id.purchaseList)!!.text.split("\n")
                    fragment.presenter.loadPurchaseDetails(
                        purchaseType,
                        purchases
                    )
                }
                6 -> {
                    val intent = Intent(fragment.activity, PurchaseActivity::class.java)
                    fragment.startActivity(intent)
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }
}
