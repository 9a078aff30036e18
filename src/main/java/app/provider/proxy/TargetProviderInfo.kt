/*
 * Immutable value that pairs a user id and Uri with a ProviderInfo.
 */
package app.provider.proxy

import android.content.pm.ProviderInfo
import android.net.Uri

internal data class TargetProviderInfo(val userId: Int, val info: ProviderInfo, val uri: Uri)
