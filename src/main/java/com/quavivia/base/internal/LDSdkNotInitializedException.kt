/*
 * LDException subtype whose constructors only forward message and cause, so its code starts at the
 * default -1.
 */
package com.quavivia.base.internal

class LDSdkNotInitializedException : LDException {
    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(throwable: Throwable?) : super(throwable)

    constructor(message: String?, throwable: Throwable?) : super(message, throwable)

    companion object {
        const val serialVersionUID: Long = 1L
    }
}
