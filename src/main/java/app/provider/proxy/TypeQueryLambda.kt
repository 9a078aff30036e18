/*
 * Function object that looks up a Uri's type using the provider's non-null context, with kind
 * choosing the HashUtils lookup.
 */
package app.provider.proxy

import android.net.Uri
import me.kang.virtual.stub.ProxyContentProvider
import provider.HashUtils

internal class TypeQueryLambda(
    private val provider: ProxyContentProvider,
    private val kind: Int,
) : (Uri) -> Any? {
    override fun invoke(uri: Uri): Any? {
        val ctx = provider.context!!
        // Kind 0 calls queryType, 1 calls queryStreamType, and any other value calls
        // queryTypeInfo.
        return when (kind) {
            0 -> HashUtils.queryType(ctx, uri)
            1 -> HashUtils.queryStreamType(ctx, uri)
            else -> HashUtils.queryTypeInfo(ctx, uri)
        }
    }
}
