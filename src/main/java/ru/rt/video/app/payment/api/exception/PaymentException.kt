/*
 * NetworkException subtype that also keeps a numeric errorCode next to the message, for callers to
 * branch on.
 */
package ru.rt.video.app.payment.api.exception

import ru.rt.video.app.exception.NetworkException

class PaymentException(val errorCode: Int, message: String) : NetworkException(message)
