package com.tordaria.zabava.utils

import io.reactivex.subjects.PublishSubject

// The given subject is currently not used.
class NetworkStatusListener(connectionSubject: PublishSubject<Boolean>)
