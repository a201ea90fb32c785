/*
 * Wraps one PublishSubject of Boolean values so it passes around as a single object.
 */
package com.tordaria.zabava.utils

import io.reactivex.subjects.PublishSubject

class ConnectionStatusObserver(val subject: PublishSubject<Boolean>)
