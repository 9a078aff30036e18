/*
 * Formats a byte count as a short string in 1024-based units. It picks the largest unit whose
 * value is at least 1 and rounds that value with decimal.
 */
package com.ld.acc.core.util

import java.math.BigDecimal
import java.math.RoundingMode

object DigitalUtil {

    /**
     * Passes through Double.toString so that BigDecimal sees the short decimal form, rounds
     * half-up to digits places, then converts back to Double, which drops trailing zeros: 1.50
     * becomes 1.5.
     */
    private fun decimal(size: Double, digits:Int): Double {
        return BigDecimal(size.toString()).setScale(digits,RoundingMode.HALF_UP).toDouble()
    }

    /**
     *  格式化大小
     *  @param size 字节大小
     *  @param digits 保留小数位数
     *  @param gap 单位与数字间有空隙
     */
    fun formatSize(size: Long, digits: Int = 2, gap: Boolean = true): String {
        val s = size.toDouble()
        // Negative sizes always give "0 B" with a space, even when gap is false.
        if (s < 0) return "0 B"
        val kb = s / 1024
        val mb = kb / 1024
        val gb = mb / 1024
        val tb = gb / 1024
        return when {
            // TB is the largest unit, so larger values stay in TB; for example, 2^51 bytes gives
            // "2048.0 TB".
            tb >= 1 -> {
                if (gap){
                    "${decimal(tb,digits)} TB"
                }else{
                    "${decimal(tb,digits)}TB"
                }
            }
            gb >= 1 -> {
                if (gap){
                    "${decimal(gb,digits)} GB"
                }else{
                    "${decimal(gb,digits)}GB"
                }
            }
            mb >= 1 -> {
                if (gap){
                    "${decimal(mb,digits)} MB"
                }else{
                    "${decimal(mb,digits)}MB"
                }

            }
            kb >= 1 -> {
                if (gap){
                    "${decimal(kb,digits)} KB"
                }else{
                    "${decimal(kb,digits)}KB"
                }
            }
            else -> {
                // For example, 1536 gives 1.5 KB in the branch above, while 512 lands here as
                // "512.0 B" because the Double keeps its ".0".
                if (gap){
                    "${decimal(s,digits)} B"
                }else{
                    "${decimal(s,digits)}B"
                }
            }
        }
    }
}
