/*
 * Stores delete arguments so that calling it with a Uri runs HashUtils.delete using the provider's
 * context, which throws if that context is null.
 */
package app.provider.proxy

import android.net.Uri
import me.kang.virtual.stub.ProxyContentProvider
import provider.HashUtils

internal class DeleteLambda(
    private val provider: ProxyContentProvider,
    private val selection: String?,
    private val selectionArgs: Array<String>?,
) : (Uri) -> Any? {
    override fun invoke(uri: Uri): Any? {
        val ctx = provider.context!!
        return HashUtils.delete(ctx, uri, selection, selectionArgs)
    }
}
