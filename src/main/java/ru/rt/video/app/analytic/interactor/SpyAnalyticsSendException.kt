/*
 * Network error raised when spy analytics cannot be sent, for example when the server URL is
 * empty.
 */
package ru.rt.video.app.analytic.interactor

import ru.rt.video.app.exception.NetworkException

class SpyAnalyticsSendException(
    message: String
) : NetworkException(message)
