/*
 * The two outcomes AlertActivity returns: cancel, from button or back, and proceed.
 */
package com.tordaria.zabava.alert

enum class AlertResult {
    CANCEL,
    PROCEED
}
