/*
 * Stores projection, selection, arguments and sort order so that calling it with a Uri runs
 * HashUtils.query against the provider's context, which must be non-null.
 */
package app.provider.proxy

import android.net.Uri
import me.kang.virtual.stub.ProxyContentProvider
import provider.HashUtils

internal class QueryLambda(
    private val provider: ProxyContentProvider,
    private val projection: Array<String>?,
    private val selection: String?,
    private val selectionArgs: Array<String>?,
    private val sortOrder: String?,
) : (Uri) -> Any? {
    override fun invoke(uri: Uri): Any? {
        val ctx = provider.context!!
        return HashUtils.query(ctx, uri, projection, selection, selectionArgs, sortOrder)
    }
}
