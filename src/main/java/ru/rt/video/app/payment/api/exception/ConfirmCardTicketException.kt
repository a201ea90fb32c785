/*
 * NetworkException subtype with only a message, so card ticket confirmation errors can be caught
 * separately.
 */
package ru.rt.video.app.payment.api.exception

import ru.rt.video.app.exception.NetworkException

class ConfirmCardTicketException(message: String) : NetworkException(message)
