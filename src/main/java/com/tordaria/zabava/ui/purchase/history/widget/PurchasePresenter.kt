/*
 * Binds a Purchase into a row of the purchase history list. Each row shows the amount, an icon
 * chosen from the payment method, the description as title, a date-and-method line and a
 * rejected-status look. Leanback calls bind and unbind as rows are recycled.
 */
package com.tordaria.zabava.ui.purchase.history.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import ru.rt.video.app.networkdata.data.Purchase
import ru.rt.video.vod.tv.R as VodR

class PurchasePresenter : Presenter() {

    class PurchaseViewHolder(view: View) : Presenter.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return PurchaseViewHolder(UtcDates.a1(parent, VodR.layout.purchase_item, null, false, 6))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val purchase = item as Purchase

        with(viewHolder.view) {
            findViewById<TextView>(R.id.purchaseAmount)!!.text = purchase.textAmount

            // Payment names are grouped by their declaration order in PaymentName
            val icon = when (purchase.paymentMethod.name?.ordinal) {
                0, 1, 2 -> VodR.drawable.bank_card
                3, 4 -> VodR.drawable.personal_account
                else -> VodR.drawable.purchase_account
            }
            findViewById<ImageView>(R.id.purchaseIcon)!!.setImageDrawable(context.getDrawable(icon))
            findViewById<TextView>(R.id.purchaseTitle)!!.text = purchase.description

            // The timestamp is formatted with two spaces between date and time, then combined with
            // the payment method description.
            findViewById<TextView>(R.id.purchaseDescription)!!.text =
                context.getString(
                    VodR.string.purchases_description,
                    UtcDates.k(purchase.timestamp, "dd.MM.yyyy  HH:mm"),
                    purchase.paymentMethod.description
                )

            // Only the exact status string rejected turns the amount pink. Both branches set the
            // color because a recycled row may still carry the other one.
            if (purchase.status == "rejected") {
                UtcDates.C1(findViewById<TextView>(R.id.purchaseStatusText))
                findViewById<TextView>(R.id.purchaseAmount)!!
                    .setTextColor(ContextCompat.getColor(context, VodR.color.deep_carmine_pink))
            } else {
                UtcDates.x1(findViewById<TextView>(R.id.purchaseStatusText))
                findViewById<TextView>(R.id.purchaseAmount)!!
                    .setTextColor(ContextCompat.getColor(context, VodR.color.white))
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        // A null holder is skipped; otherwise only the icon drawable is released, and the text
        // views keep their values until the next bind.
        viewHolder?.view?.run {
            findViewById<ImageView>(R.id.purchaseIcon)!!.setImageDrawable(null)
        }
    }
}
