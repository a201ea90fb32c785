/*
 * NetworkException subtype that carries only a message, so card validation failures can be caught
 * by type.
 */
package ru.rt.video.app.payment.api.exception

import ru.rt.video.app.exception.NetworkException

class CardValidationException(message: String) : NetworkException(message)
