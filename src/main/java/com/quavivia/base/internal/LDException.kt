/*
 * Runtime exception carrying an integer code that is -1 unless set; errorCode exposes it, and
 * subclasses may override it.
 */
package com.quavivia.base.internal

open class LDException : RuntimeException {
    var code: Int = -1

    open val errorCode: Int
        get() = code

    constructor() : super()

    constructor(message: String?) : super(message)

    /**
     * Formats with String.format; a null format gives a null message rather than throwing.
     */
    constructor(format: String?, vararg args: Any?) : this(
        if (format != null) java.lang.String.format(format, *args) else null
    )

    constructor(message: String?, throwable: Throwable?) : super(message, throwable)

    constructor(throwable: Throwable?) : super(throwable)

    constructor(code: Int?, errorMsg: String?) : super(errorMsg) {
        this.code = code ?: -1
    }

    /**
     * Renders as, for example, " timeout : 5 ".
     */
    override fun toString(): String {
        return " $message : $code "
    }

    companion object {
        const val serialVersionUID: Long = 1L
    }
}
