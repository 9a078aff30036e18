// Part of the backend stand-in's file host: writes the APKs it serves, the smallest a package manager parses (a zip with a binary AndroidManifest.xml naming the package and its version).
package backend

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** APK：二进制清单（包名、versionCode、versionName）加一段填充数据；versionCode 由版本号各段拼成（3.2.0 → 30200） */
fun apk(pkg: String, versionName: String): ByteArray {
    val versionCode = versionName.split('.').fold(0) { code, part -> code * 100 + (part.toIntOrNull() ?: 0) }
    val out = ByteArrayOutputStream()
    ZipOutputStream(out).use { z ->
        fun put(name: String, data: ByteArray) {
            z.putNextEntry(ZipEntry(name).apply { time = 0 }); z.write(data); z.closeEntry()
        }
        put("AndroidManifest.xml", binaryManifest(pkg, versionCode, versionName))
        put("assets/stub.txt", ByteArray(2048) { (it * 31 + pkg.length).toByte() })
    }
    return out.toByteArray()
}

/** <manifest xmlns:android=… package=… android:versionCode=… android:versionName=…/>，按 Android 二进制 XML 格式写出 */
private fun binaryManifest(pkg: String, versionCode: Int, versionName: String): ByteArray {
    fun buffer(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
    // 字符串池（UTF-16）：带资源 id 的属性名在前，与资源表一一对应
    val names = listOf("versionCode", "versionName", "package", pkg, "manifest", versionName, "http://schemas.android.com/apk/res/android", "android")
    val strings = ByteArrayOutputStream()
    val offsets = names.map { s ->
        strings.size().also { strings.write(buffer(4 + s.length * 2).putShort(s.length.toShort()).apply { s.forEach { putChar(it) } }.putShort(0).array()) }
    }
    while (strings.size() % 4 != 0) strings.write(0)
    val poolHeader = 28 + offsets.size * 4
    val pool = buffer(poolHeader + strings.size()).putShort(0x0001).putShort(28).putInt(poolHeader + strings.size())
        .putInt(offsets.size).putInt(0).putInt(0).putInt(poolHeader).putInt(0)
        .apply { offsets.forEach { putInt(it) } }.put(strings.toByteArray()).array()
    // android:versionCode、android:versionName 的资源 id
    val resourceMap = buffer(16).putShort(0x0180).putShort(8).putInt(16).putInt(0x0101021b).putInt(0x0101021c).array()
    val namespace = { type: Int -> buffer(24).putShort(type.toShort()).putShort(16).putInt(24).putInt(1).putInt(-1).putInt(7).putInt(6).array() }
    // 属性按资源 id 升序：package（无 id）、versionCode（十进制整数）、versionName（字符串）
    fun attribute(ns: Int, name: Int, raw: Int, type: Int, data: Int) = buffer(20).putInt(ns).putInt(name).putInt(raw)
        .putShort(8).put(0).put(type.toByte()).putInt(data).array()
    val start = buffer(36).putShort(0x0102).putShort(16).putInt(36 + 60).putInt(1).putInt(-1).putInt(-1).putInt(4)
        .putShort(20).putShort(20).putShort(3).putShort(0).putShort(0).putShort(0).array() +
        attribute(-1, 2, 3, 0x03, 3) + attribute(6, 0, -1, 0x10, versionCode) + attribute(6, 1, 5, 0x03, 5)
    val end = buffer(24).putShort(0x0103).putShort(16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(4).array()
    val body = pool + resourceMap + namespace(0x0100) + start + end + namespace(0x0101)
    return buffer(8).putShort(0x0003).putShort(8).putInt(8 + body.size).array() + body
}
