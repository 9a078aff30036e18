/*
 * Stores update values and selection so that calling it with a Uri runs HashUtils.update using the
 * provider's context; a null context throws NullPointerException.
 */
package app.provider.proxy

import android.content.ContentValues
import android.net.Uri
import me.kang.virtual.stub.ProxyContentProvider
import provider.HashUtils

internal class UpdateLambda(
    private val provider: ProxyContentProvider,
    private val values: ContentValues?,
    private val selection: String?,
    private val selectionArgs: Array<String>?,
) : (Uri) -> Any? {
    override fun invoke(uri: Uri): Any? {
        val ctx = provider.context!!
        return HashUtils.update(ctx, uri, values, selection, selectionArgs)
    }
}
