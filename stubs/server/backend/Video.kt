// Stand-in for the game videos on the backend's file host: a small, valid MP4 (one 16x16 H.264 picture held for the game's video length).
package backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/** 游戏视频（files/video/<name>.mp4），时长 seconds 秒，颜色由名字决定；返回下载地址 */
internal fun BackendServer.videoFile(name: String, seconds: Long): String {
    val path = "files/video/$name.mp4"
    files.getOrPut(path) { mp4(seconds * 1000, name.hashCode()) }
    return url + path
}

/** H.264 码流的位写入：u(n)、ue(v)、se(v)，nal() 补上结尾位和防竞争字节 */
private class Bits {
    private val out = ByteArrayOutputStream()
    private var cur = 0
    private var n = 0

    fun u(bits: Int, v: Int) {
        for (i in bits - 1 downTo 0) {
            cur = (cur shl 1) or ((v shr i) and 1)
            if (++n == 8) { out.write(cur); cur = 0; n = 0 }
        }
    }

    fun ue(v: Int) {
        val len = 32 - Integer.numberOfLeadingZeros(v + 1)
        u(len - 1, 0); u(len, v + 1)
    }

    fun se(v: Int) = ue(if (v > 0) 2 * v - 1 else -2 * v)

    fun align() { while (n != 0) u(1, 0) }

    fun nal(header: Int): ByteArray {
        u(1, 1); align()
        val nal = ByteArrayOutputStream().apply { write(header) }
        var zeros = 0
        for (b in out.toByteArray()) {
            val v = b.toInt() and 0xff
            if (zeros >= 2 && v <= 3) { nal.write(3); zeros = 0 }
            nal.write(v)
            zeros = if (v == 0) zeros + 1 else 0
        }
        return nal.toByteArray()
    }
}

private fun data(block: DataOutputStream.() -> Unit): ByteArray =
    ByteArrayOutputStream().also { DataOutputStream(it).block() }.toByteArray()

private fun ints(vararg v: Int) = data { v.forEach { writeInt(it) } }

private fun box(type: String, vararg parts: ByteArray): ByteArray {
    val body = parts.fold(ByteArray(0)) { a, b -> a + b }
    return data { writeInt(8 + body.size); writeBytes(type); write(body) }
}

private fun mp4(durationMs: Long, color: Int): ByteArray {
    // Baseline 档次、1 个宏块：SPS、PPS，和一个 I_PCM 宏块的 IDR 图像
    val sps = Bits().apply { u(8, 66); u(8, 0xC0); u(8, 10); ue(0); ue(0); ue(2); ue(1); u(1, 0); ue(0); ue(0); u(1, 1); u(1, 1); u(1, 0); u(1, 0) }.nal(0x67)
    val pps = Bits().apply { ue(0); ue(0); u(1, 0); u(1, 0); ue(0); ue(0); ue(0); u(1, 0); u(2, 0); se(0); se(0); se(0); u(1, 1); u(1, 0); u(1, 0) }.nal(0x68)
    val idr = Bits().apply {
        ue(0); ue(7); ue(0); u(4, 0); ue(0); u(1, 0); u(1, 0); se(0); ue(1)
        ue(25); align()
        repeat(256) { u(8, 32 + (color and 0x7f)) }
        repeat(64) { u(8, 64 + ((color shr 8) and 0x7f)) }
        repeat(64) { u(8, 64 + ((color shr 16) and 0x7f)) }
    }.nal(0x65)
    val sample = data { writeInt(idr.size); write(idr) }
    val d = durationMs.toInt()
    val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    val ftyp = box("ftyp", "isom".toByteArray(), ints(512), "isomiso2avc1mp41".toByteArray())
    val avc1 = box("avc1", data {
        write(ByteArray(6)); writeShort(1); write(ByteArray(16)); writeShort(16); writeShort(16)
        writeInt(0x480000); writeInt(0x480000); writeInt(0); writeShort(1); write(ByteArray(32)); writeShort(0x18); writeShort(-1)
    }, box("avcC", data {
        write(byteArrayOf(1, 66, 0xC0.toByte(), 10, 0xFF.toByte(), 0xE1.toByte())); writeShort(sps.size); write(sps)
        writeByte(1); writeShort(pps.size); write(pps)
    }))
    val stbl = box("stbl", box("stsd", ints(0, 1), avc1), box("stts", ints(0, 1, 1, d)), box("stsc", ints(0, 1, 1, 1, 1)),
        box("stsz", ints(0, 0, 1, sample.size)), box("stco", ints(0, 1, ftyp.size + 8)))
    val mdia = box("mdia",
        box("mdhd", ints(0, 0, 0, 1000, d), data { writeShort(0x55C4); writeShort(0) }),
        box("hdlr", ints(0, 0), "vide".toByteArray(), ints(0, 0, 0), "VideoHandler\u0000".toByteArray()),
        box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl))
    val tkhd = box("tkhd", ints(3, 0, 0, 1, 0, d, 0, 0, 0, 0), matrix, ints(16 shl 16, 16 shl 16))
    val mvhd = box("mvhd", ints(0, 0, 0, 1000, d, 0x10000, 0x01000000, 0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 2))
    return ftyp + box("mdat", sample) + box("moov", mvhd, box("trak", tkhd, mdia))
}
