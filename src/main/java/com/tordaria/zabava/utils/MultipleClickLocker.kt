/*
 * Holds a single shared locked flag, false until a caller sets it.
 */
package com.tordaria.zabava.utils

class MultipleClickLocker {

    var locked: Boolean = false
}
