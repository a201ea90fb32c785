/*
 * Error kinds the error screen handles; DEFAULT is the presenter's starting value.
 */
package com.tordaria.zabava.ui.error

import java.io.Serializable

enum class ErrorType : Serializable {
    COUNTRY_NOT_SUPPORTED,
    PLAYER_ERROR,
    INTERNAL_SERVER_ERROR,
    PLAYBACK_CONNECTION_ERROR,
    NOT_IN_ARCHIVE_ERROR,
    NOT_SUPPORTED_CONTENT_TYPE,
    DEFAULT
}
