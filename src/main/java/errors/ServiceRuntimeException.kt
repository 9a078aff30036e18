/*
 * Runtime exception with a message and optional cause; the companion code is always zero.
 */
package errors

class ServiceRuntimeException : RuntimeException {
    constructor(s: String) : super(s, null)

    constructor(s: String, throwable: Throwable?) : super(s, throwable)
    companion object {
        @JvmField
        val code = 0
    }

}
