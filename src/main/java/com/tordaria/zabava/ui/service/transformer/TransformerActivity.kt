/*
 * Hosts the transformer screen and picks the fragment to show from the launching intent's extras.
 * A quick-buy flag leads to the quick-buy fragment. Otherwise a purchase option, a service id or a
 * service object, checked in that order, each lead to the edit fragment under different argument
 * keys. With none of these it shows an error toast and closes.
 */
package com.tordaria.zabava.ui.service.transformer

import android.os.Bundle
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.service.transformer.editcomponents.view.EditTransformerFragment
import com.tordaria.zabava.ui.service.transformer.quickbuy.view.TransformerQuickBuyFragment
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import timber.log.Timber

class TransformerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transformer_activity)

        val isQuickBuy = intent.getBooleanExtra("IS_QUICK_BUY_EXTRA", false)
        val purchaseOption = intent.getSerializableExtra("PURCHASE_OPTION_EXTRA") as? PurchaseOption
        val service = intent.getSerializableExtra("SERVICE_EXTRA") as? Service
        val serviceId = intent.getIntExtra("SERVICE_ID_EXTRA", -1)
        val serviceName = intent.getStringExtra("SERVICE_NAME_EXTRA") ?: ""
        val subservicesIdWithBuyingContent = intent
            .getSerializableExtra("SUB_SERVICE_ID_WITH_BUYING_CONTENT_EXTRA") as? Int

        // Branch order sets precedence: an intent with both a service id of 5 and a service object
        // takes the service id branch, and the service object is ignored.
        val fragment = when {
            isQuickBuy -> {
                // Quick buy requires a purchase option; without one onCreate throws
                // NullPointerException instead of trying the later branches.
                if (purchaseOption == null) {
                    throw NullPointerException()
                } else {
                    TransformerQuickBuyFragment().also {
                        UtcDates.P2(it, "PURCHASE_OPTION_EXTRA" to purchaseOption)
                    }
                }
            }
            purchaseOption != null -> {
                EditTransformerFragment().also {
                    UtcDates.P2(it, "EXTRA_PURCHASE_OPTION" to purchaseOption)
                }
            }
            serviceId != -1 -> {
                EditTransformerFragment().also {
                    UtcDates.P2(
                        it,
                        "EXTRA_SERVICE_ID" to serviceId,
                        "EXTRA_SERVICE_NAME" to serviceName
                    )
                }
            }
            service != null -> {
                EditTransformerFragment().also {
                    it.arguments = Bundle().apply {
                        putSerializable("EXTRA_SERVICE_ITEM", service)
                        // The sub-service id goes into the arguments only when that extra is
                        // present as an Int.
                        subservicesIdWithBuyingContent?.let {
                            putInt("EXTRA_SUB_SERVICE_ID_WITH_BUYING_CONTENT", it)
                        }
                    }
                }
            }
            else -> {
                Timber.d("Invalid extra! PurchaseOption and Service are null")
                Toasty.makeText(this, getString(R.string.transformer_unknown_error)).show()
                finish()
                // Returning skips the fragment transaction, since finish() alone does not stop the
                // rest of onCreate.
                return
            }
        }

        // On recreation the fragment manager restores the fragment added earlier, so adding again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.transformerContainer, fragment)
                .commit()
        }
    }
}
