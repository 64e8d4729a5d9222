/*
 * Error handler for the payment stream: casts the item to Throwable and prints its stack trace.
 */
package com.obdario.more.view

import io.reactivex.functions.Consumer

internal object PayErrorConsumer : Consumer<Any> {


    override fun accept(o: Any) {
        val throwable = o as Throwable
        throwable.printStackTrace()
    }
}
