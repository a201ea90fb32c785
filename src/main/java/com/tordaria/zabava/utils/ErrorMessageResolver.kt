/*
 * Turns an error into a user-facing message, starting from a default string resource and replacing
 * it according to the error's type. Network errors keep their own text, API errors use the
 * server's description, billing errors map to fixed strings, and purchase-sync errors get one
 * fixed string. Any other error, including null, gives the default.
 */
package com.tordaria.zabava.utils

import com.tordaria.zabava.R
import ru.rt.video.app.billing.api.data.BillingException
import ru.rt.video.app.exception.ApiException
import ru.rt.video.app.exception.NetworkException
import ru.rt.video.app.exception.PurchasesSyncException
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IResourceResolver

class ErrorMessageResolver(
    val resourceResolver: IResourceResolver,
    val networkPrefs: INetworkPrefs
) {


    @JvmOverloads
    fun getErrorMessage(error: Throwable? = null, defStringRes: Int = R.string.server_unknown_error_try_again_later): String {
        var message: String = resourceResolver.getString(defStringRes)

        when (error) {

            is NetworkException -> message = error.localizedMessage ?: error.message ?: message
            is ApiException -> {
                // Keeps the default when there is no error response or description.
                message = error.errorResponse?.description ?: message

            }

            is BillingException -> {
                // Chooses by the enum's position, not its name, so reordering the enum changes the
                // result; unmapped positions get the unknown billing message.
                message = when (error.billingResponse.ordinal) {
                    1 -> resourceResolver.getString(R.string.billing_feature_not_supported)
                    4 -> resourceResolver.getString(R.string.billing_canceled_by_user)
                    5 -> resourceResolver.getString(R.string.billing_service_is_unavailable)
                    6 -> resourceResolver.getString(R.string.billing_please_login_to_your_google_account)
                    10 -> resourceResolver.getString(R.string.billing_item_already_owned)
                    12 -> resourceResolver.getString(R.string.billing_purchase_options_not_found)
                    else -> resourceResolver.getString(R.string.billing_unknown_error)
                }
            }

            is PurchasesSyncException -> {
                message = resourceResolver.getString(R.string.problem_to_sync_purchases)
            }

        }

        return message
    }

    companion object {
        @JvmField
        val EMPTY_RESOLVER: ErrorMessageResolver? = null
        @JvmField
        val ignoredErrorCodes = setOf(1000039, 1000023)
    }

}
