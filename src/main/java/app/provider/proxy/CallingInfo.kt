/*
 * Value holding user id, calling identity and Uri; toString labels it Info.
 */
package app.provider.proxy

import android.net.Uri

internal data class CallingInfo(val userId: Int, val callingIdentity: Long, val uri: Uri) {
    override fun toString(): String = "Info(userId=$userId, callingIdentity=$callingIdentity, uri=$uri)"
}
