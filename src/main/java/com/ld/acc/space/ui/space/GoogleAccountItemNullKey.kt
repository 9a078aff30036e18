/*
 * A key function that ignores its argument and always returns null.
 */
package com.ld.acc.space.ui.space

public object GoogleAccountItemNullKey : kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?> {

    override operator fun invoke(it: kotlin.Any?): kotlin.Any? = null
}
