/*
 * Forwards content provider operations from a stub URI to the provider URI encoded inside it. Each
 * operation first parses the stub URI with parseRouteUri and returns null or 0 if parsing fails or
 * either parsed id is negative. It then clears the Binder calling identity, passes the rebuilt URI
 * and the caller's arguments to the matching HashUtils helper, and restores the identity in a
 * finally block. call answers only the init-process method: it reads a ClientConfig and its binder
 * from the extras, stores the config on the primary RemoteServiceClient, and returns that client's
 * binder together with this process id. The numbered subclasses add no behaviour.
 */
package me.kang.virtual.stub

import account.RemoteServiceClient
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Process
import androidx.core.os.BundleCompat
import client.VClient
import app.locator.ServiceRegistry
import logger.LoggerProvider
import me.kang.virtual.remote.ClientConfig
import app.permission.VirtualLogger
import app.provider.proxy.CallingInfo
import util.HashUtils

abstract class StubProvider : ContentProvider() {
    /**
     * Log tag used by call when it reports the received config.
     */
    private val tag = StubProvider::class.java.simpleName

    /**
     * Does no setup; every operation parses its own URI per request.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // A null URI or one with fewer than five path segments yields null here.
        val routeInfo = parseRouteUri(uri) ?: return null
        // Both ids taken from the first two path segments must be zero or more, or the request is
        // treated like an unparsable URI.
        if (routeInfo.userId < 0 || routeInfo.callingIdentity < 0)return null
        val originUri = routeInfo.uri
        val ctx = context!!
        // The helper call runs under this process's identity instead of the caller's; finally
        // restores the caller's identity even when the helper throws.
        val oldId = Binder.clearCallingIdentity()
        return try {
            HashUtils.queryRows(ctx, originUri, projection, selection, selectionArgs, sortOrder)
        } finally {
            Binder.restoreCallingIdentity(oldId)
        }
    }

    override fun uncanonicalize(url: Uri): Uri? {
        val routeInfo = parseRouteUri(url) ?: return null
        if (routeInfo.userId < 0 || routeInfo.callingIdentity < 0) return null
        val originUri = routeInfo.uri
        val ctx = context!!
        val oldId = Binder.clearCallingIdentity()
        return try {
            HashUtils.uncanonicalizeUri(ctx, originUri)
        } finally {
            Binder.restoreCallingIdentity(oldId)
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        val routeInfo = parseRouteUri(uri) ?: return 0
        if (routeInfo.userId < 0 || routeInfo.callingIdentity < 0) return 0
        val originUri = routeInfo.uri
        val ctx = context!!
        val oldId = Binder.clearCallingIdentity()
        return try {
            // A null result from the helper is reported as 0 rows updated.
            HashUtils.updateRows(ctx, originUri, values, selection, selectionArgs) ?: 0
        } finally {
            Binder.restoreCallingIdentity(oldId)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val routeInfo = parseRouteUri(uri) ?: return 0
        if (routeInfo.userId < 0 || routeInfo.callingIdentity < 0)return 0
        val originUri = routeInfo.uri
        val ctx = context!!
        val oldId = Binder.clearCallingIdentity()
        return try {
            // As in update, a null count becomes 0.
            HashUtils.deleteRows(ctx, originUri, selection, selectionArgs) ?: 0
        } finally {
            Binder.restoreCallingIdentity(oldId)
        }
    }

    override fun getType(uri: Uri): String? {
        val routeInfo = parseRouteUri(uri) ?: return null
        if (routeInfo.userId < 0 || routeInfo.callingIdentity < 0) return null
        val originUri = routeInfo.uri
        val ctx = context!!
        val oldId = Binder.clearCallingIdentity()
        return try {
            // Same guard and identity handling as query, with the MIME type of the rebuilt URI
            // returned as is.
            HashUtils.resolveType(ctx, originUri)
        } finally {
            Binder.restoreCallingIdentity(oldId)
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val routeInfo = parseRouteUri(uri) ?: return null
        if (routeInfo.userId < 0 || routeInfo.callingIdentity < 0) return null
        val originUri = routeInfo.uri
        val ctx = context!!
        val oldId = Binder.clearCallingIdentity()
        return try {
            HashUtils.insertRow(ctx, originUri, values)
        } finally {
            Binder.restoreCallingIdentity(oldId)
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val routeInfo = parseRouteUri(uri) ?: return null
        if (routeInfo.userId < 0 || routeInfo.callingIdentity < 0)return null
        val originUri = routeInfo.uri
        val ctx = context!!
        val oldId = Binder.clearCallingIdentity()
        return try {
            // The open mode is passed unchanged; a null descriptor from the helper is returned as
            // null.
            HashUtils.openFileDescriptor(ctx, originUri, mode)
        } finally {
            Binder.restoreCallingIdentity(oldId)
        }
    }

    override fun canonicalize(url: Uri): Uri? {
        val routeInfo = parseRouteUri(url) ?: return null
        if (routeInfo.userId < 0 || routeInfo.callingIdentity < 0) return null
        val originUri = routeInfo.uri
        val ctx = context!!
        val oldId = Binder.clearCallingIdentity()
        return try {
            // Same guard and identity handling as query; the canonical form of the rebuilt URI is
            // returned as given by the helper.
            HashUtils.canonicalizeUri(ctx, originUri)
        } finally {
            Binder.restoreCallingIdentity(oldId)
        }
    }

    /**
     * Any other method name, or null extras, falls through to return null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras != null && initProcess == method) {
            // The class loader is set before reading so ClientConfig can be unparcelled from the
            // bundle.
            extras.classLoader = ClientConfig::class.java.classLoader
            var clientConfig = BundleCompat.getParcelable(extras, clientConfigKey, ClientConfig::class.java)
            // The binder is sent as a separate bundle entry and attached to the parsed config;
            // with no config this step is skipped by the safe call.
            clientConfig?.binder = extras.getBinder(clientConfigBinderKey)
            ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger
            VirtualLogger.logInfo(tag, "init process extras-config:$clientConfig")
            // A missing config throws IllegalArgumentException out of call to the caller, after
            // the config has been logged as null.
            if (clientConfig == null) {
                throw IllegalArgumentException("virtual process config init failed")
            } else {
                val current = VClient.instance
                val client = RemoteServiceClient.getPrimaryInstance()
                ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger
                VirtualLogger.logInfo("VClient", "initProcess")
                // The config is stored on the shared primary client, so later users of that
                // instance see it.
                client.clientConfig = clientConfig
                // The reply carries the client binder under clientBinder and this process's pid
                // under pidKey.
                return Bundle().apply {
                    putBinder(clientBinder, client)
                    putInt(pidKey, Process.myPid())
                }
            }
        }
        return null
    }

    companion object {
        // Rebuilds the wrapped URI from the stub URI's path: segments 0 and 1 carry the ids,
        // segment 3 the prefix put before "//", and the text from segment 4 on the rest.
        fun parseRouteUri(origin: Uri?): CallingInfo? {
            val cur = origin ?: return null
            val segments = cur.pathSegments
            if (segments == null || segments.size < 5) return null

            // toInt and toLong throw NumberFormatException on non-numeric segments; nothing here
            // catches it.
            val cIdentity = segments[0].toInt()
            val secondarySpaceId = segments[1].toLong()
            val packageAuth = segments[2]
            val providerAuth = segments[3]
            val length1 = packageAuth.length
            val fullUriStr = cur.toString()
            val rawPath = fullUriStr.substring(length1 + cur.toString().indexOf(packageAuth, 1) + 1)
            // This cuts from the first occurrence of segment 4, dropping the prefix segment and
            // its slash. In the example the result is "media/external/x".
            val removeRawPath = rawPath.substring(rawPath.indexOf(segments[4]))
            var cUri = Uri.parse("$providerAuth//$removeRawPath")
            // The identity from segment 0 comes first and the space id from segment 1 second,
            // matching the constructor's argument order.
            return CallingInfo(cIdentity, secondarySpaceId, cUri)
        }
    }

    /**
     * The bundle keys below must match the strings the caller uses for the init-process call, or
     * call returns null or finds no config.
     */
    private val initProcess = "_VA_|_init_process_"
    private val clientConfigKey = "_VA_|_client_config_"
    private val clientConfigBinderKey = "_VA_|_client_conf_binder_"
    private val clientBinder = "_VA_|_client_"
    private val pidKey = "_VA_|_pid_"

    /**
     * Each is a distinct concrete class with no members of its own; StubProvider itself is
     * abstract and cannot be instantiated.
     */
    class P0 : StubProvider()
    class P1 : StubProvider()
    class P2 : StubProvider()
    class P3 : StubProvider()
    class P4 : StubProvider()
    class P5 : StubProvider()
    class P6 : StubProvider()
    class P7 : StubProvider()
    class P8 : StubProvider()
    class P9 : StubProvider()
    class P10 : StubProvider()
    class P11 : StubProvider()
    class P12 : StubProvider()
    class P13 : StubProvider()
    class P14 : StubProvider()
    class P15 : StubProvider()
    class P16 : StubProvider()
    class P17 : StubProvider()
    class P18 : StubProvider()
    class P19 : StubProvider()
    class P20 : StubProvider()
    class P21 : StubProvider()
    class P22 : StubProvider()
    class P23 : StubProvider()
    class P24 : StubProvider()
    class P25 : StubProvider()
    class P26 : StubProvider()
    class P27 : StubProvider()
    class P28 : StubProvider()
    class P29 : StubProvider()
    class P30 : StubProvider()
    class P31 : StubProvider()
    class P32 : StubProvider()
    class P33 : StubProvider()
    class P34 : StubProvider()
    class P35 : StubProvider()
    class P36 : StubProvider()
    class P37 : StubProvider()
    class P38 : StubProvider()
    class P39 : StubProvider()
    class P40 : StubProvider()
    class P41 : StubProvider()
    class P42 : StubProvider()
    class P43 : StubProvider()
    class P44 : StubProvider()
    class P45 : StubProvider()
    class P46 : StubProvider()
    class P47 : StubProvider()
    class P48 : StubProvider()
    class P49 : StubProvider()
    class P50 : StubProvider()
    class P51 : StubProvider()
    class P52 : StubProvider()
    class P53 : StubProvider()
    class P54 : StubProvider()
    class P55 : StubProvider()
    class P56 : StubProvider()
    class P57 : StubProvider()
    class P58 : StubProvider()
    class P59 : StubProvider()
    class P60 : StubProvider()
    class P61 : StubProvider()
    class P62 : StubProvider()
    class P63 : StubProvider()
    class P64 : StubProvider()
    class P65 : StubProvider()
    class P66 : StubProvider()
    class P67 : StubProvider()
    class P68 : StubProvider()
    class P69 : StubProvider()
    class P70 : StubProvider()
    class P71 : StubProvider()
    class P72 : StubProvider()
    class P73 : StubProvider()
    class P74 : StubProvider()
    class P75 : StubProvider()
    class P76 : StubProvider()
    class P77 : StubProvider()
    class P78 : StubProvider()
    class P79 : StubProvider()
    class P80 : StubProvider()
    class P81 : StubProvider()
    class P82 : StubProvider()
    class P83 : StubProvider()
    class P84 : StubProvider()
    class P85 : StubProvider()
    class P86 : StubProvider()
    class P87 : StubProvider()
    class P88 : StubProvider()
    class P89 : StubProvider()
    class P90 : StubProvider()
    class P91 : StubProvider()
    class P92 : StubProvider()
    class P93 : StubProvider()
    class P94 : StubProvider()
    class P95 : StubProvider()
    class P96 : StubProvider()
    class P97 : StubProvider()
    class P98 : StubProvider()
    class P99 : StubProvider()
}
