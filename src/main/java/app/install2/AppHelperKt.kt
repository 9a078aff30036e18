package app.install2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ConditionVariable
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import app.api.ContextServiceKey
import app.api.HostApiClass
import app.api.LoggerProvider
import app.checksum.ChecksumUtil
import app.compat.AndroidCompat
import app.compat.DeathLink
import app.compat.PackageBlocklist
import app.context.AppContextHolder
import app.core2.TypedHolder
import app.diagnostics.DiagnosticsHelper
import app.extras.PacketExtras
import app.install.result.ErrorCode
import app.ipc2.AppManagerProxy
import app.ipc2.AppManagerStub
import app.ipc2.IVirtualAppManager
import app.locator.ServiceRegistry
import app.log.ManagerLock
import app.log.SequenceLock
import app.log.ShortcutUtils
import app.payload.PayloadData
import app.permission.VirtualEnvironment
import app.permission.VirtualLogger
import app.remote.RemoteServices
import com.blankj.utilcode.util.g
import errors.ServiceRuntimeException
import io.sentry.android.core.q0_2
import io.sentry.c0_2
import io.sentry.config.a_2
import io.sentry.e2_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import me.kang.virtual.remote.InstallOptions
import me.kang.virtual.remote.InstallResult
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.virtual.server.InstallResultReceiver
import mirror.android.os.BaseBundle
import mirror.android.os.BundleICS

var appManager: IVirtualAppManager? = null

private val appManagerLock = Any()

fun isPackageInstalled(pkg: String?): Boolean {
    var result = false
    if (!TextUtils.isEmpty(pkg)) {
        try {
            val info =
                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment?)!!
                    .getPackageManager().getApplicationInfo(
                        pkg!!,
                        0
                    )
            result = info != null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    return result
}

fun isPluginInstalled(): Boolean {
    val hostApi = ServiceRegistry.get(HostApiClass::class.java)
    return isPackageInstalled("com.ldboostapp.plugin")
}

fun isAppInstalled(packageName: String): Boolean {
    return try {
        getAppManager().isVirtualApp(packageName)
    } catch (e: RemoteException) {
        val code = ServiceRuntimeException.code
        throw RemoteServices.wrapRemoteException(e)
    }
}

fun getAppManager(): IVirtualAppManager {
    if (!AndroidCompat.isBinderAlive(appManager)) {
        synchronized(appManagerLock) {
            val binder: IBinder? = RemoteServices.getService("app")
            val baseCode = AppManagerStub.baseCode
            appManager = if (binder == null) {
                null
            } else {
                val local: IInterface? = binder.queryLocalInterface("me.kang.virtual.x.IAppManager")
                if (local != null && local is IVirtualAppManager) local else AppManagerProxy(binder)
            }
            val logger = ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger
            logger.debug("xx", "获取到[APP]服务：" + appManager)
            val binder1: IBinder? = appManager?.asBinder()
            binder1?.linkToDeath(DeathLink(binder1, 0), 0)
        }
    }
    return appManager!!
}

fun installApp(sourceApk: Uri, options: InstallOptions): InstallResult {
    val block = ConditionVariable()
    val results = arrayOf(InstallResult.failure(ErrorCode.UNKNOWN, null))
    getAppManager().installApp(
        sourceApk,
        options, InstallResultReceiver(results, block)
    )
    block.block()
    return results.first()
}

fun getInstalledApps(isList: Boolean): List<InstalledAppInfo>? {
    return try {
        getAppManager().installedApps
            .filter { !PackageBlocklist.blockedPackages.contains(it.packageName) }
            .filter { if (isList) true else !PackageBlocklist.isHiddenPackage(it.packageName) }
            .toList()
    } catch (e: Throwable) {
        null
    }
}

fun isAppRunning(packageName: String): Boolean {
    return try {
        getAppManager().isAppRunning(packageName)
    } catch (e: Throwable) {
        throw ServiceRuntimeException("App-Server has crash!", e, 0)
    }
}

fun isAppAvailable(packageName: String): Boolean {
    return try {
        getAppManager().uninstallApp(packageName)
    } catch (e: RemoteException) {
        e.printStackTrace()
        val code = ServiceRuntimeException.code
        throw RemoteServices.wrapRemoteException(e)
    }
}

fun getAppInfo(len: Int, packageName: String): InstalledAppInfo? {
    return try {
        getAppManager().getInstalledAppInfo(len, packageName)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

fun clearParcelledData(bundle: Bundle) {
    val data = Parcel.obtain()
    data.writeInt(0)
    data.setDataPosition(0)
    var lastParcelledData: Parcel? = null
    if (BaseBundle.TYPE != null) {
        lastParcelledData = BaseBundle.mParcelledData[bundle]
        BaseBundle.mParcelledData[bundle] = data
    } else if (BundleICS.TYPE != null) {
        lastParcelledData = BundleICS.mParcelledData[bundle]
        BundleICS.mParcelledData[bundle] = data
    }
    if (lastParcelledData != null) {
        lastParcelledData.recycle()
    }
}

fun getOrEmpty(map: Map<*, *>?, key: String?): String {
    if (map != null) {
        val value = map[key] as String?
        if (value != null) {
            return value
        }
    }
    return ""
}

fun sendMessage(context: Context?, args: g): Boolean {
    val message: String
    if (context == null) {
        message = "send fail, invalid argument"
    } else {
        if (!a_2.d(args.b)) {
            val permission: String? =
                if (!a_2.d("com.tencent.mm")) "com.tencent.mm.permission.MM_MESSAGE" else null
            val intent = Intent(args.b)
            val packageName = context.packageName
            intent.putExtra("_mmessage_sdkVersion", 621019904)
            intent.putExtra("_mmessage_appPackage", packageName)
            intent.putExtra("_mmessage_content", args.c_3)
            intent.putExtra("_mmessage_support_content_type", 0L)
            intent.putExtra(
                "_mmessage_checksum",
                ChecksumUtil.calculate(621019904, args.c_3, packageName)
            )
            context.sendBroadcast(intent, permission)
            intent.toString()
            return true
        }
        message = "send fail, action is null"
    }
    q0_2.d("MicroMsg.SDK.MMessage", message)
    return false
}

fun isEmptyOrBlank(s: String?): Boolean {
    if (s != null) {
        val length = s.length
        if (length != 0) {
            for (i in 0 until length) {
                if (!Character.isWhitespace(s[i])) {
                    return false
                }
            }
        }
    }
    return true
}

fun equalsNullable(s: String?, other: String?): Boolean {
    if (s == null) {
        return other == null
    }
    return s == other
}

fun isNotEmptyOrBlank(s: String?): Boolean {
    return !isEmptyOrBlank(s)
}

fun sha1(s: String?): String? {
    try {
        if (isEmptyOrBlank(s)) {
            return null
        }
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(s!!.toByteArray(StandardCharsets.UTF_8))
        val bs = digest.digest()
        val builder = StringBuilder()
        for (i in bs.indices) {
            builder.append(String.format("%02x", bs[i]))
        }
        return builder.toString()
    } catch (e: Exception) {
        return null
    }
}

/**
 * Gzips the text and prefixes the result with the text length as a little-endian int.
 */
fun gzipBase64(s: String?): String {
    try {
        val lengthBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(s!!.length).array()
        val stream = ByteArrayOutputStream(s.length)
        val gzip: OutputStream = GZIPOutputStream(stream)
        gzip.write(s.toByteArray(StandardCharsets.UTF_8))
        gzip.close()
        stream.close()
        val out = ByteArray(stream.toByteArray().size + 4)
        System.arraycopy(lengthBytes, 0, out, 0, 4)
        System.arraycopy(stream.toByteArray(), 0, out, 4, stream.toByteArray().size)
        return Base64.encodeToString(out, 8)
    } catch (e: Exception) {
        return ""
    }
}

fun decrypt(paramString: String?): String? {
    try {
        val bArr = key
        val bArr2 = ByteArray(paramString!!.length / 2)
        for (i in bArr2.indices) {
            val i2 = i * 2
            bArr2[i] = paramString!!.substring(i2, i2 + 2).toInt(16).toByte()
        }
        val secretKeySpec = SecretKeySpec(bArr, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(2, secretKeySpec, IvParameterSpec(iv))
        return String(cipher.doFinal(bArr2))
    } catch (e: Exception) {
        return null
    }
}

private val iv: ByteArray
    private get() {
        try {
            return ShortcutUtils.rc4Transform(
                ManagerLock.decode(
                    "IUQSvE6r1TfFPdPEjfklLw==".toByteArray(
                       StandardCharsets.UTF_8
                    )
                )
            )
        } catch (e: Exception) {
        }
        return ByteArray(16)
    }


private val key: ByteArray
    private get() = ShortcutUtils.rc4Transform(
        byteArrayOf(
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
        )
    )

/**
 * Encrypts with AES/CBC and returns the cipher text as upper-case hex.
 */
fun encrypt(paramString: String?): String? {
    var encrypted: ByteArray? = null
    try {
        val bArr = key
        val bytes = paramString!!.toByteArray()
        val secretKeySpec = SecretKeySpec(bArr, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(1, secretKeySpec, IvParameterSpec(iv))
        encrypted = cipher.doFinal(bytes)
    } catch (e: Exception) {
    }
    if (encrypted != null) {
        val sb = StringBuffer(encrypted.size * 2)
        for (i in encrypted.indices) {
            val b = encrypted[i].toInt()
            sb.append("0123456789ABCDEF"[(b shr 4) and 0xf])
            sb.append("0123456789ABCDEF"[b and 0xf])
        }
        return sb.toString()
    }
    return null
}

fun buildResult(): DiagnosticsHelper? {
    return try {
        val currentTimeMillis = System.currentTimeMillis()
        val payload = PayloadData(AppContextHolder.getInstance().getClientKey())
        val context = AppContextHolder.getInstance().context
        val sequence: Long = synchronized(SequenceLock::class.java) {
            ShortcutUtils.nextSequence(context, "alipay_cashier_ap_seq_v")
        }
        DiagnosticsHelper.buildPacket(
            "NP",
            currentTimeMillis,
            payload,
            sequence.toInt().toShort(),
            PacketExtras()
        )
    } catch (e1: Exception) {
        try {
            DiagnosticsHelper.buildPacket(
                "EX",
                0L,
                PayloadData(""),
                0.toShort(),
                PacketExtras()
            )
        } catch (e2: Exception) {
            null
        }
    }
}

@Throws(IOException::class)
fun writeEvent(event: e2_2?, writer: TypedHolder, type: c0_2) {
    if (event!!.a != null){
        writer.name("event_id");
        writer.serialize(type, event.a);
    }
    writer.name("contexts");
    writer.serialize(type, event.b);
    if (event.c != null){
        writer.name("sdk");
        writer.serialize(type, event.c);
    }
    if (event.d != null){
        writer.name("request");
        writer.serialize(type, event.d);
    }
    if (event.e != null && !event.e!!.isEmpty()){
        writer.name("tags");
        writer.serialize(type, event.e);
    }
    if (event.f != null){
        writer.name("release");
        writer.writeString(event.f);
    }
    if (event.g != null){
        writer.name("environment");
        writer.writeString(event.g);
    }
    if (event.h != null){
        writer.name("platform");
        writer.writeString(event.h);
    }
    if (event.i != null){
        writer.name("user");
        writer.serialize(type, event.i);
    }
    if (event.k != null){
        writer.name("server_name");
        writer.writeString(event.k);
    }
    if (event.l != null){
        writer.name("dist");
        writer.writeString(event.l);
    }
    if (event.m != null && !event.m!!.isEmpty()){
        writer.name("breadcrumbs");
        writer.serialize(type, event.m);
    }
    if (event.n != null){
        writer.name("debug_meta");
        writer.serialize(type, event.n);
    }
    if (event.o_2 != null && !event.o_2!!.isEmpty()){
        writer.name("extra");
        writer.serialize(type, event.o_2);
    }
}
