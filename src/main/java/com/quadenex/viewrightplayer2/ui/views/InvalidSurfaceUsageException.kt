/*
 * An UnsupportedOperationException subtype whose message is optional and defaults to null.
 */
package com.quadenex.viewrightplayer2.ui.views

class InvalidSurfaceUsageException(message: String? = null) : UnsupportedOperationException(message)
