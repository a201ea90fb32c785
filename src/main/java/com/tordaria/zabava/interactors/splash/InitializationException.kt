/*
 * Error carrying a user-facing message, a second message and an ErrorType.
 */
package com.tordaria.zabava.interactors.splash

import com.tordaria.zabava.ui.error.ErrorType

class InitializationException(
        override val message: String,
        val additionalMessage: String,
        val errorType: ErrorType
) : Throwable()
