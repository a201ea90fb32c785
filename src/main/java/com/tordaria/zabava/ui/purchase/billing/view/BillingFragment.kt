/*
 * Hosts the billing step of a purchase. It builds its presenter, router and billing helper from
 * its arguments and from the activity's component. It then carries out the presenter's commands:
 * showing toasts, opening the payment method choice, and handing the account step, activity
 * results and permission results to the billing helper. A back press marks the purchase as
 * cancelled on the presenter before the screen is left.
 */
package com.tordaria.zabava.ui.purchase.billing.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.billing.BillingModule
import com.tordaria.zabava.dagger.billing.`BillingModule_ProvideBillingHelper$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.billing.`BillingModule_ProvideBillingPresenter$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.billing.`BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory`
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingPresenter
import com.tordaria.zabava.ui.purchase.paymentmethods.view.ChoicePaymentMethodsFragment
import com.tordaria.zabava.utils.Router
import dagger.internal.DoubleCheck
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.rt.video.app.billing.api.IBillingFragment
import ru.rt.video.app.billing.api.IBillingHelper
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.PaymentMethodsResponse
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.app.utils.BuyArgs
import ru.rt.video.vod.tv.R

class BillingFragment : MvpAppCompatFragment(), BillingView, BackButtonPressedListener, IBillingFragment {

    /**
     * Both are set in onCreate; using them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var router: Router
    lateinit var billingHelper: IBillingHelper
    @InjectPresenter lateinit var presenter: BillingPresenter

    override fun showError(errorMessage: String, isError: Boolean) {
        // Errors stay on screen longer: isError true gives Toast.LENGTH_LONG and false gives
        // LENGTH_SHORT, while activity!! throws if the fragment is detached.
        Toasty.makeText(activity!!, errorMessage, if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    override fun showChoicePaymentMethodFragment(paymentMethodResponse: PaymentMethodsResponse, purchaseOption: PurchaseOption) {
        // requireFragmentManager throws IllegalStateException if the fragment is not attached.
        val fragmentManager = requireFragmentManager()
        val fragment = ChoicePaymentMethodsFragment()
        UtcDates.P2(fragment, "ARG" to paymentMethodResponse, "PurchaseOption" to purchaseOption)
        UtcDates.e(fragmentManager, fragment, R.id.guided_step_container)
    }

    override fun showAddGoogleAccount() {
        // Hands this fragment, as an IBillingFragment, to the billing helper to run the account
        // step.
        billingHelper.attachFragment(this)
    }

    override fun onBackPressed(): Boolean {
        // Marks the purchase as cancelled by the user and then pops this fragment at once; false
        // is returned whatever the pop's outcome.
        presenter.userCancelled = true
        requireFragmentManager().popBackStackImmediate()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result Intent is not passed on: only the request and result codes reach the billing
        // helper, together with this fragment.
        billingHelper.handleActivityResult(requestCode, resultCode, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val activityComponent = UtcDates.n0(this)
        // A missing bundle throws at arguments!!, and a missing PURCHASE_OPTION or BUY_ARGUMENTS
        // makes its cast throw, while a missing MEDIA_ITEM_FULL_INFO becomes null through the safe
        // cast.
        val billingModule = BillingModule(
            arguments!!.getSerializable("PURCHASE_OPTION") as PurchaseOption,
            arguments!!.getSerializable("MEDIA_ITEM_FULL_INFO") as? MediaItemFullInfo,
            arguments!!.getSerializable("BUY_ARGUMENTS") as BuyArgs
        )

        // The billing dependencies are wired by hand from the activity and application components.
        val componentImpl = activityComponent as DaggerTvAppComponent.ActivityComponentImpl
        // Providers for the presenter's dependencies come from appComponent, except the router,
        // which comes from the activity component.
        val appComponent = componentImpl.`this$0`
        // DoubleCheck makes the provider return one shared instance, so the billing helper built
        // below receives the same presenter that is assigned to the field.
        val billingPresenterProvider = DoubleCheck.provider(
            `BillingModule_ProvideBillingPresenter$tv_userReleaseFactory`(
                billingModule,
                appComponent.ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManagerProvider,
                appComponent.ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractorProvider,
                appComponent.ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractorProvider,
                appComponent.ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider,
                appComponent.com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider,
                appComponent.com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider,
                appComponent.ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider,
                appComponent.ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppsFlyerAnalyticManagerProvider,
                appComponent.ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider,
                appComponent.ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider,
                appComponent.ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManagerProvider,
                appComponent.ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider,
                componentImpl.routerProvider
            )
        )
        val billingHelperProvider = DoubleCheck.provider(
            `BillingModule_ProvideBillingHelper$tv_userReleaseFactory`(billingModule, billingPresenterProvider)
        )
        val testAppComponent = componentImpl.`this$0`
        DoubleCheck.provider(
            `BillingModule_ProvideTestBillingPresenter$tv_userReleaseFactory`(
                billingModule,
                testAppComponent.ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManagerProvider,
                testAppComponent.com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider
            )
        )
        // All three fields are set before super.onCreate, which lets Moxy read presenter through
        // the binder; swapping the order would hit an uninitialized lateinit field.
        presenter = billingPresenterProvider.get()
        router = componentImpl.routerProvider.get()
        billingHelper = billingHelperProvider.get()

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        container?.let { UtcDates.a1(it, R.layout.billing_fragment, null, false, 6) }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val activity = requireActivity()
        // The grant results and the host activity are forwarded, but the permissions array is not;
        // requireActivity throws if the fragment is detached.
        billingHelper.handlePermissionsResult(requestCode, grantResults, activity)
    }

    /**
     * Runs the presenter's navigation lambda at once against the injected router.
     */
    override fun navigate(lambda: (Router) -> Unit) = lambda(router)

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    override fun getHostActivity(): Activity? = activity
}
