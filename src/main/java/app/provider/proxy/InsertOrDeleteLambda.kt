/*
 * Function object that, given a Uri, runs HashUtils.deleteSimple when kind is 0 or
 * HashUtils.insert otherwise, using the provider's non-null context.
 */
package app.provider.proxy

import android.content.ContentValues
import android.net.Uri
import me.kang.virtual.stub.ProxyContentProvider
import provider.HashUtils

internal class InsertOrDeleteLambda(
    private val provider: ProxyContentProvider,
    private val extra: Any?,
    private val kind: Int,
) : (Uri) -> Any? {
    override fun invoke(uri: Uri): Any? {
        val ctx = provider.context!!
        return when (kind) {
            // extra must be a String or null for kind 0, and ContentValues or null otherwise, or
            // the cast throws.
            0 -> HashUtils.deleteSimple(ctx, uri, extra as String?)
            else -> HashUtils.insert(ctx, uri, extra as ContentValues?)
        }
    }
}
