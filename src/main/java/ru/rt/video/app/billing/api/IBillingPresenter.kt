package ru.rt.video.app.billing.api

/**
 * View callbacks for toggling progress and a retry option during billing.
 */
interface IBillingPresenter {
    fun setLoading(isVisible: Boolean)
    fun setRetryVisible(isVisible: Boolean)
}
