/*
 * A router action that opens TransformerActivity to edit the given service, passing the service
 * and the presenter's purchase-option component id as intent extras.
 */
package com.tordaria.zabava.ui.service.transformer.quickbuy.presenter

import android.content.Intent
import com.tordaria.zabava.ui.service.transformer.TransformerActivity
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Service

class ClickEditServiceAction(
    val service: Service,
    val presenter: TransformerQuickBuyPresenter
) : (Router) -> Unit {

    override fun invoke(router: Router) {
        // This is read when the action runs, so purchaseOption must already be initialized by
        // then.
        val subExtra = presenter.purchaseOption.componentId
        val intent = Intent(router.context, TransformerActivity::class.java)
        intent.putExtra("SERVICE_EXTRA", service)
        intent.putExtra("SUB_SERVICE_ID_WITH_BUYING_CONTENT_EXTRA", subExtra)
        // Logged before it starts, as Router does for its own screens.
        router.logStartActivity(intent)
        router.activityHolder.activity.startActivity(intent)
    }
}
