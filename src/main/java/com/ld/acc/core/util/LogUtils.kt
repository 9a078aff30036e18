/*
 * Forwards app logging to XLogUtils, building each tag as the current prefix, a colon and the
 * caller's tag. init stores the log directory and sets up XLogUtils with the prefix as it stands
 * at that moment, so a later setLogTagPrefix changes message tags but not what init passed. iLong
 * breaks oversized messages into byte-limited pieces through cutStr, and the flush methods hand
 * buffered output to XLogUtils.
 */
package com.ld.acc.core.util

import android.util.Log
import com.ld.acc.core.net.host.Host
import com.ld.xlog.XLogUtils
import com.quavivia.base.QuaviVia
import java.util.Arrays

object LogUtils {

    /** SDK 日志文件完整路径 */
    val sdkLogPath: String? by lazy { resolveSdkLogPath() }

    /**
     * 解析 SDK 日志文件路径，取自 QuaviVia.getLogFile()。
     */
    fun resolveSdkLogPath(): String? {
        val logFile = QuaviVia.getLogFile()
        if (logFile != null) return logFile.path
        return null
    }

    /**
     * 按最大字节长度截取字符串
     * @param byteMsg 需要截取的字符串字节
     * @param length 每条打印的最大长度
     */
    private fun cutStr(byteMsg: ByteArray, length: Int): String {
        if (length < 1) return ""
        var msg = ""
        if (length >= byteMsg.size) {
            msg = String(byteMsg)
        } else {
            val copyOfRange = Arrays.copyOf(byteMsg, length)
            msg = String(copyOfRange)
            // A byte cut can split a multi-byte character and leave a broken final character;
            // dropping one character removes it, at the cost of one good character when the cut
            // was clean.
            msg = msg.substring(0, msg.length - 1)
        }
        return msg
    }

    private fun isDebug(): Boolean {
        return Host.isBuildDebug()
    }

    private var DEFAULT_TAG = "LDBoost"

    var logPath: String? = null
        internal set

    fun init(logPath: String) {
        LogUtils.logPath = logPath
        XLogUtils.init(true, logPath, DEFAULT_TAG, cacheDays = 7, pubKey = "970bea63b7152730c6832f32db6adca1410087f7e11a57d56192b19a4c123eccb0f10e9f970e2e268ca25436b606111b3ea8ac0c9345658d0d37899125a073ec")
        XLogUtils.setLevel(Log.DEBUG, true)
    }

    /**
     * 设置日志标签前缀
     *
     * @param tagPrefix 日志标签前缀
     */
    fun setLogTagPrefix(tagPrefix: String) {
        DEFAULT_TAG = tagPrefix
    }

    /**
     * verbose
     */
    fun v(tag: String = "", msg: String) {
        XLogUtils.v("$DEFAULT_TAG:$tag", msg)
    }

    /**
     * info
     */
    fun i(tag: String = "", msg: String) {
        XLogUtils.i("$DEFAULT_TAG:$tag", msg)
    }

    /**
     * info 单条日志长度太大会分多条打印
     * @param tag 标签
     * @param msg 内容
     */
    fun iLong(tag: String = "", msg: String) {
        val MAX_LENGTH = 4000
        // Messages under 1000 characters go out in one call whatever their byte size.
        if (msg.length < 1000) {//单行长度限制
            XLogUtils.i("$DEFAULT_TAG:$tag", "%s : %s", tag, msg)
            return
        }
        val byteMsg = msg.toByteArray()
        //如果指定的最大长度大于实际值，则返回整个值
        if (MAX_LENGTH >= byteMsg.size) {
            XLogUtils.i("$DEFAULT_TAG:$tag", "%s : %s", tag, msg)
            return
        }
        // Planned piece count, e.g. 9000 ASCII bytes gives ceil(5000 / 3999) + 1 = 3, matching
        // pieces of 3999, 3999 and 1002 bytes.
        val count = Math.ceil((byteMsg.size - MAX_LENGTH).toDouble() / (MAX_LENGTH - 1)).toInt() + 1
        var byteTmp = byteMsg
        var growNum = 1 //数量量计数器
        while (MAX_LENGTH < byteTmp.size) {
            val msg = cutStr(byteTmp, MAX_LENGTH)
            XLogUtils.i("$DEFAULT_TAG:$tag", "%s : 分段打印(%s/%s): %s", tag, growNum, count, msg)
            val byteMsg = msg.toByteArray()
            // Advances by the byte length of the text actually printed, so the next piece starts
            // right after it and characters dropped by cutStr are printed next time.
            val byteNew = byteTmp.copyOfRange(byteMsg.size, byteTmp.size)
            byteTmp = byteNew
            growNum++
        }
        //将剩余的最后部分也打印出来
        val max = String(byteTmp)
        XLogUtils.i("$DEFAULT_TAG:$tag", "%s : 分段打印(%s/%s): %s", tag, growNum, count, max)
    }

    /**
     * error
     */
    fun e(tag: String = "", msg: String) {
        XLogUtils.e("$DEFAULT_TAG:$tag", msg)
    }

    /**
     * error
     */
    fun e(tag: String = "", msg: String = "", exception: Throwable) {
        XLogUtils.printErrStackTrace("$DEFAULT_TAG:$tag", exception, msg)
    }

    /**
     * debug
     */
    fun d(tag: String = "", msg: String) {
        XLogUtils.d("$DEFAULT_TAG:$tag", msg)
    }

    /**
     * warning
     */
    fun w(tag: String = "", msg: String) {
        XLogUtils.w("$DEFAULT_TAG:$tag", msg)
    }

    fun flush() {
        XLogUtils.flush()
    }

    fun flushAndClose() {
        XLogUtils.flushAndClose()
    }

    fun flushSync() {
        XLogUtils.flushSync()
    }
}
