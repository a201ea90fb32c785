package ru.rt.video.app.networkdata.data

/**
 * Unlike SendSmsResponse, success comes first, so positional construction differs between them.
 */
data class SendEmailResponse(
        override val success: Boolean,
        /**
         * Время, после которого можно повторить отправку сообщения на почту
         */
        val resendAfter: Int
) : IServerResponseSuccessable
