/*
 * Holds purchase records as one list property that can be read and replaced.
 */
package ru.rt.video.app.billing.api.preferences

import ru.rt.video.app.billing.api.data.PurchaseData

interface IBillingPrefs {
    var purchases: List<PurchaseData>
}
