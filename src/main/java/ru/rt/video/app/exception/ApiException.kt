/*
 * Runtime API failure with a message and cause, optionally carrying the parsed server error
 * response.
 */
package ru.rt.video.app.exception

import ru.rt.video.app.networkdata.data.ErrorResponse

class ApiException(
    message: String,
    cause: Throwable?,
    detail: String?,
    val errorResponse: ErrorResponse?
) : RuntimeException(message, cause)
