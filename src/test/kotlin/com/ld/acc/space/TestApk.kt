package com.ld.acc.space

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Writes the smallest APK the package manager parses: a binary AndroidManifest.xml naming the package */
internal fun File.writeApk(packageName: String): File = apply {
    ZipOutputStream(outputStream()).use { zip ->
        zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
        zip.write(binaryManifest(packageName))
        zip.closeEntry()
    }
}

private fun binaryManifest(packageName: String): ByteArray {
    fun buffer(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
    // String pool (UTF-16): 0 "package", 1 the package name, 2 "manifest"
    val strings = ByteArrayOutputStream()
    val offsets = listOf("package", packageName, "manifest").map { s ->
        strings.size().also { strings.write(buffer(4 + s.length * 2).putShort(s.length.toShort()).apply { s.forEach { putChar(it) } }.putShort(0).array()) }
    }
    while (strings.size() % 4 != 0) strings.write(0)
    val poolHeader = 28 + offsets.size * 4
    val pool = buffer(poolHeader + strings.size()).putShort(0x0001).putShort(28).putInt(poolHeader + strings.size())
        .putInt(offsets.size).putInt(0).putInt(0).putInt(poolHeader).putInt(0)
        .apply { offsets.forEach { putInt(it) } }.put(strings.toByteArray()).array()
    // <manifest package="..."> with one string attribute, then </manifest>
    val start = buffer(56).putShort(0x0102).putShort(16).putInt(56).putInt(1).putInt(-1).putInt(-1).putInt(2)
        .putShort(20).putShort(20).putShort(1).putShort(0).putShort(0).putShort(0)
        .putInt(-1).putInt(0).putInt(1).putShort(8).put(0).put(3).putInt(1).array()
    val end = buffer(24).putShort(0x0103).putShort(16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(2).array()
    val body = pool + start + end
    return buffer(8).putShort(0x0003).putShort(8).putInt(8 + body.size).array() + body
}
