/*
 * Gathers file and class-loader helpers: a UTF-8 file reader, a recursive directory delete, an MD5
 * hex digest of a built key, a random 32-character hex id, and a one-time pass that attaches extra
 * library class loaders. The helpers share no state except the sharedLibrariesAdded flag, which
 * addSharedLibraries reads first and sets only after its walk over the loader chain finishes, so
 * later calls return early.
 */
package app.account

import android.os.Build
import app.compat.AndroidCompat
import app.locator.ServiceRegistry
import app.permission.VirtualLogger
import app.logging.LoggerProvider
import boxenv.XRefObject
import dalvik.system.BaseDexClassLoader
import dalvik.system.PathClassLoader
import io.sentry.util.s
import io.sentry.util.u_2
import io.sentry.util.y_2
import me.kang.virtual.server.pm.parse.ParseResult
import mirror.system.BaseDexClassLoader as MirrorBaseDexClassLoader
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.UUID

object FileUtils {
    @JvmField
    var holder: ServiceHolder? = null

    /**
     * Set to true only at the end of addSharedLibraries, so the loader chain is changed at most
     * once per process unless the flag is reset.
     */
    @JvmField
    var sharedLibrariesAdded = false

    /**
     * Returns null only when the file is missing. Lines are joined with no separators, and an
     * IOException returns whatever was read before it. A null path makes File fall back to name
     * alone.
     */
    @JvmStatic
    fun readFile(path: String?, name: String): String? {
        val sb = StringBuilder()
        var br: BufferedReader? = null

        try {
            val file = File(path, name)
            if (!file.exists()) {
                return null
            }

            br = BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))

            var temp: String?
            while (br.readLine().also { temp = it } != null) {
                sb.append(temp)
            }

        } catch (ignored: IOException) {
            // Ignore
        } finally {
            try {
                br?.close()
            } catch (ignored: Throwable) {
                // Ignore
            }
        }

        return sb.toString()
    }

    /**
     * The key is str (skipped when null), then i, then str2 (appended as "null" when null), then a
     * fixed suffix. Only the eight characters at indexes 1 through 8 are hashed, so the key's
     * first character never counts. The suffix keeps the key long enough for that substring.
     */
    @JvmStatic
    fun md5HexBytes(i: Int, str: String?, str2: String?): ByteArray? {
        val stringBuffer = StringBuffer()
        if (str != null) {
            stringBuffer.append(str)
        }
        stringBuffer.append(i)
        stringBuffer.append(str2)
        stringBuffer.append("mMcShCsTr")

        // 提取字符串的子串并转换为字节数组
        val substring = stringBuffer.toString().substring(1, 9)
        val bytes = substring.toByteArray(Charset.defaultCharset())

        val hexChars = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        var md5String: String? = null
        try {
            val instance = MessageDigest.getInstance("MD5")!!
            instance.update(bytes)
            val digest = instance.digest()!!
            val cArr2 = CharArray(digest.size * 2)

            var j = 0
            // Each digest byte becomes two characters, so MD5's 16 bytes give 32. For a byte of
            // -93 (0xA3), the high nibble gives 'a' and the low nibble gives '3'. The mask with 15
            // strips the sign bits that ushr leaves on the widened int.
            for (b in digest) { // 遍历字节数组 `digest`
                val intValue = b.toInt()
                val i3 = j + 1
                cArr2[j] = hexChars[(intValue ushr 4) and 15] // 计算高4位对应的十六进制字符
                j += 2
                cArr2[i3] = hexChars[intValue and 15] // 计算低4位对应的十六进制字符
            }
            md5String = String(cArr2) // 将 `CharArray` 转换为 `String`
        } catch (ignored: Exception) {
            // Ignored
        }
        return md5String!!.toByteArray(Charset.defaultCharset())
    }

    /**
     * Does nothing unless path is an existing directory, so a plain-file path is left alone.
     * Children are removed first so the directory is empty before its own delete.
     */
    @JvmStatic
    fun deleteRecursively(path: String) {
        val file = File(path)
        if (!file.exists() || !file.isDirectory) {
            return
        }

        file.listFiles()?.forEach { f ->
            if (f.isDirectory) {
                deleteRecursively(f.absolutePath)
            } else {
                f.delete()
            }
        }
        file.delete()
    }

    /**
     * Applies the version-4 and variant bits to 16 random bytes and packs them big-endian into two
     * longs. The result is 32 lowercase hex characters with no hyphens. For example, if byte 6 is
     * 0xFF, it becomes 0x4F.
     */
    @JvmStatic
    fun randomUuid(): String {
        // 获取随机数生成器
        val random: s = u_2.a()
        // 创建一个16字节的字节数组
        val bytes = ByteArray(16)
        // 填充随机数
        random.b(bytes)

        // 设置版本号为4
        bytes[6] = ((bytes[6].toInt() and 0x0f) or 0x40).toByte()
        // 设置变体为1 (10xxxxxx)
        bytes[8] = ((bytes[8].toInt() and 0x3f) or 0x80).toByte()

        // 计算最高有效位
        var msb = 0L
        for (i in 0..7) {
            msb = (msb shl 8) or (bytes[i].toLong() and 0xff)
        }
        // 计算最低有效位
        var lsb = 0L
        for (i in 8..15) {
            lsb = (lsb shl 8) or (bytes[i].toLong() and 0xff)
        }

        // 生成UUID
        val uuid = UUID(msb, lsb)

        val HEX_DIGITS = y_2.a
        val jMostSigBits = uuid.mostSignificantBits
        val jLeastSigBits = uuid.leastSignificantBits
        // 32个十六进制字符, 不带连字符
        val charBuff = CharArray(32)
        y_2.a(charBuff, jMostSigBits)
        val digits = y_2.a
        // 最低有效位按每4位依次写入后16个字符
        for (i in 0..15) {
            charBuff[16 + i] = digits[((jLeastSigBits ushr (60 - 4 * i)) and 0xfL).toInt()]
        }

        return String(charBuff)
    }

    @JvmStatic
    fun addSharedLibraries(host: ClassLoader, parseResult: ParseResult) {
        if (sharedLibrariesAdded) {
            ServiceRegistry.get<LoggerProvider>(LoggerProvider::class.java) as VirtualLogger
            VirtualLogger.logInfo(
                "ClientClassLoaderHelper",
                "addSharedLibraries has added return"
            )
            return
        }
        var bootLoader: ClassLoader? = host

        // Walks from host up through each parent while it is a BaseDexClassLoader, so every such
        // loader in the chain gets its own added loaders. The walk stops at the first parent of
        // any other type, or at null.
        while (bootLoader is BaseDexClassLoader) {
            val extraLoadersField: XRefObject = MirrorBaseDexClassLoader.extraLoaders()
            val loaders = extraLoadersField[bootLoader] as Array<ClassLoader>?
            val sharedLibraries = loaders?.toMutableList() ?: mutableListOf()
            val targetSdkVersion = parseResult.version
            val apacheHttpLegacy = "org.apache.http.legacy"
            val libraryNames = parseResult.names
            val destSdkLibraries = parseResult.aliases

            // On a device at SDK 28 or later, the legacy HTTP loader is added when the app targets
            // below 28 or names the library. For example, an app targeting 26 on SDK 30 gets it.
            if (Build.VERSION.SDK_INT >= 28 &&
                (targetSdkVersion < 28 ||
                        (libraryNames?.contains(apacheHttpLegacy) == true) ||
                        (destSdkLibraries?.contains(apacheHttpLegacy) == true))) {

                var path = "/system/framework/org.apache.http.legacy.jar"
                // The non-boot jar is used only when AndroidCompat allows it and the file exists.
                // Otherwise the boot jar path is used.
                if (!AndroidCompat.useApacheLegacyJar() || !File(path).exists()) {
                    path = "/system/framework/org.apache.http.legacy.boot.jar"
                }

                sharedLibraries.add(PathClassLoader(path, null))

                ServiceRegistry.get<LoggerProvider>(LoggerProvider::class.java) as VirtualLogger
                VirtualLogger.logInfo(
                    "ClientClassLoaderHelper",
                    "addApacheClassLoader success"
                )
            } else {
                ServiceRegistry.get<LoggerProvider>(LoggerProvider::class.java) as VirtualLogger
                VirtualLogger.logInfo(
                    "ClientClassLoaderHelper",
                    "no need to addApacheClassLoader"
                )
            }

            val testBasePath = "/system/framework/android.test.base.jar"
            val testBaseLibName = "android.test.base"
            File(testBasePath).exists()
            libraryNames.toString()
            destSdkLibraries.toString()
            if (AndroidCompat.supportsTestBaseLibrary() &&
                File(testBasePath).exists() &&
                ((libraryNames?.contains(testBaseLibName) == true) || (destSdkLibraries?.contains(testBaseLibName) == true))) {
                sharedLibraries.add(PathClassLoader(testBasePath, null))
            }

            // Writes the existing extra loaders plus any new ones back, keeping the existing ones
            // first so that their lookup order is unchanged.
            extraLoadersField[bootLoader] = sharedLibraries.toTypedArray()
            bootLoader = bootLoader.parent
        }
        sharedLibrariesAdded = true
    }
}
