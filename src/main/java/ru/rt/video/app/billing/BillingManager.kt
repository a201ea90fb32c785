package ru.rt.video.app.billing

import ru.rt.video.app.billing.api.IBillingManager
import stubs.billing.BillingStandIn

/**
 * The app's Google Play billing manager. The Play Billing library is not part of this build, so
 * every call goes to its stand-in (stubs.billing.BillingStandIn), which answers unpaid.
 */
class BillingManager : IBillingManager by BillingStandIn()
