package ru.rt.video.app.billing.api

/**
 * View callbacks for toggling progress and a retry option during billing.
 */
interface IBillingPresenter {
    fun setLoading(isVisible: Boolean)
    fun setRetryVisible(isVisible: Boolean)

    /**
     * Starts (or restarts, e.g. after a Google account was added) the purchase.
     */
    fun buy(isCardLinkAvailable: Boolean)

    /**
     * The user has no Google account and did not add one: the purchase ends.
     */
    fun onGoogleAccountAbsent(isLoading: Boolean)
}
