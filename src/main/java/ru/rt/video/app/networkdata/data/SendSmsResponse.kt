package ru.rt.video.app.networkdata.data

/**
 * Same fields as SendEmailResponse, but resendAfter is the first constructor argument.
 */
data class SendSmsResponse(
        /**
         * Время, после которого можно повторить отправку sms
         */
        val resendAfter: Int,
        override val success: Boolean
) : IServerResponseSuccessable
