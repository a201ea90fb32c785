/*
 * Message-only NetworkException subtype that separates account refill failures from other network
 * errors by type.
 */
package ru.rt.video.app.payment.api.exception

import ru.rt.video.app.exception.NetworkException

class RefillAccountException(message: String) : NetworkException(message)
