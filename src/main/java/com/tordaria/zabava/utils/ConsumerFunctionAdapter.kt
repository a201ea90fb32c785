/*
 * Adapts a Kotlin lambda to an RxJava Consumer, passing each item unchanged.
 */
package com.tordaria.zabava.utils

import io.reactivex.functions.Consumer

class ConsumerFunctionAdapter(val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
