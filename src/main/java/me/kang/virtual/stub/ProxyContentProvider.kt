/*
 * Forwards every query, insert, update, delete, getType, openFile and canonicalize call to a stub
 * provider uri derived from the incoming uri. Each override logs the uri, then passes a lambda to
 * resolveAndInvoke. That method parses the path as userId/authority/scheme/rest, looks up the
 * enabled target provider for that user through RemotePackageManager, and has Analytics produce
 * the stub uri. The lambda runs through this provider's own ContentResolver with the binder
 * calling identity cleared. Its untyped result is cast back to each method's return type. Any
 * failure to resolve gives null, or DEFAULT_VALUE for update and delete.
 */
package me.kang.virtual.stub

import api.LoggerProvider
import app.locator.ServiceRegistry
import app.permission.PackageNameResolver
import app.permission.VirtualEnvironment
import app.provider.proxy.TargetProviderInfo
import app.log.Analytics
import android.app.ActivityManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.ParcelFileDescriptor
import virtual.pm.RemotePackageManager

class ProxyContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "onCreate")
        // No state is prepared here; every call resolves its target afresh.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "insert: uri=$uri")
        // resolveAndInvoke returns Any?, so the result is cast back. It is null when resolution
        // fails or the context is absent.
        return resolveAndInvoke(uri) { stubUri -> context?.contentResolver?.insert(stubUri, values) } as Uri?
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "query: uri=$uri")
        return resolveAndInvoke(uri) { stubUri ->
            context?.contentResolver?.query(stubUri, projection, selection, selectionArgs, sortOrder)
        } as Cursor?
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "update: uri=$uri")
        // A null result means nothing was forwarded, and it is reported as 0 rows.
        return (resolveAndInvoke(uri) { stubUri ->
            context?.contentResolver?.update(stubUri, values, selection, selectionArgs)
        } as Int?) ?: DEFAULT_VALUE
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "delete: uri=$uri")
        return (resolveAndInvoke(uri) { stubUri ->
            context?.contentResolver?.delete(stubUri, selection, selectionArgs)
        } as Int?) ?: DEFAULT_VALUE
    }

    override fun getType(uri: Uri): String? {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "getType: uri=$uri")
        return resolveAndInvoke(uri) { stubUri -> context?.contentResolver?.getType(stubUri) } as String?
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "openFile: uri=$uri")
        return resolveAndInvoke(uri) { stubUri ->
            context?.contentResolver?.openFileDescriptor(stubUri, mode)
        } as ParcelFileDescriptor?
    }

    override fun uncanonicalize(url: Uri): Uri? {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "uncanonicalize: uri=$url")
        return resolveAndInvoke(url) { stubUri -> context?.contentResolver?.uncanonicalize(stubUri) } as Uri?
    }

    override fun canonicalize(url: Uri): Uri? {
        ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "canonicalize: uri=$url")
        return resolveAndInvoke(url) { stubUri -> context?.contentResolver?.canonicalize(stubUri) } as Uri?
    }

    companion object {
        private const val TAG = "ProxyContentProvider"
        /**
         * Row count returned by update and delete when forwarding yields no result.
         */
        private const val DEFAULT_VALUE = 0

        /**
         * Maps a proxy uri (/userId/authority/scheme/...) to the stub provider's uri
         * and runs [invoke] on it with the caller's identity cleared.
         */
        private fun resolveAndInvoke(uri: Uri, invoke: (Uri) -> Any?): Any? {
            val providerInfo: TargetProviderInfo?

            providerInfo = run {
                // Double-checked locking creates the VirtualEnvironment singleton the first time
                // it is needed.
                val environment = VirtualEnvironment.instance ?: synchronized(VirtualEnvironment::class.java) {
                    VirtualEnvironment.instance ?: VirtualEnvironment().also { VirtualEnvironment.instance = it }
                }
                // Once the environment is set up, it ensures the PackageNameResolver singleton
                // exists. Resolution then proceeds only if a running process name contains ":x".
                if (environment.isSetup) {
                    val context = environment.getContext()
                    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                        ?: return@run null
                    if (PackageNameResolver.instance == null) {
                        synchronized(PackageNameResolver::class.java) {
                            if (PackageNameResolver.instance == null) {
                                PackageNameResolver.instance = PackageNameResolver()
                            }
                        }
                    }
                    val runningAppProcesses = am.runningAppProcesses
                    if (runningAppProcesses.none { it.processName.contains(":x") }) {
                        return@run null
                    }
                }

                val segments = uri.pathSegments
                // Four segments are needed: user id, authority, scheme and the start of the target
                // path.
                if (segments == null || segments.size < 4) {
                    return@run null
                }
                // A non-numeric first segment, or a user id of -1, stops resolution.
                val userId = segments.first().toIntOrNull() ?: return@run null
                if (userId == -1) {
                    return@run null
                }

                val authority = segments[1]

                // Looks up the provider for this user and authority with flags 0. A missing or
                // disabled provider is logged and skipped.
                val clientInfo = RemotePackageManager.resolveContentProvider(userId, authority, 0L)
                if (clientInfo == null || !clientInfo.enabled) {
                    ServiceRegistry.get(LoggerProvider::class.java).logInfoFormat(
                        TAG,
                        "getProviderProviderInfo authority=%s, providerInfo=%s",
                        authority,
                        clientInfo
                    )
                    return@run null
                }

                val uriString = uri.toString()
                val path = uriString.substring(authority.length + uri.toString().indexOf(authority, 1) + 1)
                TargetProviderInfo(
                    userId, clientInfo, Uri.parse(
                        "${segments[2]}//${path.substring(path.indexOf(segments[3]))}"
                    )
                )
            }
            if (providerInfo == null) {
                return null
            }
            // The forwarded call runs with this process's identity. The finally block restores the
            // caller's identity even if invoke throws or no stub uri is found.
            val token = Binder.clearCallingIdentity()
            try {
                // If Analytics cannot map the target to a stub uri, the call returns null and
                // nothing is forwarded.
                val stubUri = Analytics.resolveStubUri(providerInfo, token) ?: return null
                ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat(TAG, "stubUri=$stubUri")
                return invoke(stubUri)
            } finally {
                Binder.restoreCallingIdentity(token)
            }
        }
    }
}
