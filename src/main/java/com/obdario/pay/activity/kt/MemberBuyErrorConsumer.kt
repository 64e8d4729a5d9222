/*
 * Error consumer that casts its input to Throwable and prints the stack trace.
 */
package com.obdario.pay.activity.kt

internal object MemberBuyErrorConsumer : io.reactivex.functions.Consumer<Any> {

    override fun accept(o: Any) {
        val throwable = o as Throwable
        throwable.printStackTrace()
    }
}
