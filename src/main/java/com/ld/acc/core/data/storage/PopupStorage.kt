/*
 * Keeps a small history of when each popup was last shown and how many times, stored as one JSON
 * list string under a single key, and uses it to decide whether a popup may show again. Reading
 * decodes the whole list into a map keyed by popup id. Saving reads that map, updates or adds one
 * entry, trims it to the most recently shown records and writes the whole list back. The decision
 * method reads the same map, so a popup with no record may always show. Read and write errors are
 * logged and become an empty map or false instead of exceptions.
 */
package com.ld.acc.core.data.storage

import android.content.Context
import com.ld.acc.core.data.module.ShowRate
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.TimeUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * 弹窗存储管理器
 *
 * 负责管理弹窗展示记录的缓存：
 * - 记录每个弹窗的展示时间和次数
 * - 判断弹窗是否应该展示
 * - 超出上限时自动清理最旧的记录
 */
@Singleton
class PopupStorage @Inject constructor(
    @ApplicationContext private val context: Context,
    private val json: Json
) {

    companion object {
        private const val TAG = "PopupStorage"
        private const val KEY_POPUP_DISPLAY_RECORDS = "popup_display_records"
        /**
         * When an eleventh popup is saved, the record with the oldest lastDisplayTime is dropped,
         * which can be the record just saved if its timestamp is older than all ten others.
         */
        private const val MAX_POPUP_DISPLAY_RECORDS = 10 // 最多保存10个弹窗的展示记录
    }

    /**
     * 弹窗展示记录数据类
     */
    @Serializable
    data class PopupDisplayRecord(
        val popupId: Int,
        val lastDisplayTime: Long, // 上次展示时间戳
        val displayCount: Int = 1  // 展示次数
    )

    /**
     * 获取所有弹窗展示记录
     *
     * @return Map<PopupId, DisplayRecord> 弹窗ID到展示记录的映射
     */
    suspend fun getDisplayRecords(): Map<Int, PopupDisplayRecord> {
        return try {
            val jsonString = DataStoreUtils.get(context, KEY_POPUP_DISPLAY_RECORDS, "")
            // Blank stored text means no history has been saved yet.
            if (jsonString.isBlank()) {
                emptyMap()
            } else {
                val records = json.decodeFromString(ListSerializer(PopupDisplayRecord.serializer()), jsonString)
                // If the stored list ever held the same popupId twice, associateBy keeps the later
                // entry.
                records.associateBy { it.popupId }
            }
        } catch (e: Exception) {
            // Malformed JSON or a storage error counts as no history, so every popup is then
            // allowed to show.
            LogUtils.e(TAG, "读取弹窗展示记录失败", e)
            emptyMap()
        }
    }

    /**
     * 保存弹窗展示记录
     *
     * @param popupId 弹窗ID
     * @param currentTimestamp 当前时间戳
     * @return 是否保存成功
     */
    suspend fun saveDisplayRecord(popupId: Int, currentTimestamp: Long): Boolean {
        return try {
            // Reading through getDisplayRecords means unreadable stored data is replaced by a list
            // holding only this record.
            val currentMap = getDisplayRecords().toMutableMap()

            // 更新或添加记录
            val existingRecord = currentMap[popupId]
            // Example: an existing record with displayCount 2 becomes 3 and takes the new
            // timestamp.
            val newRecord = if (existingRecord != null) {
                existingRecord.copy(
                    lastDisplayTime = currentTimestamp,
                    displayCount = existingRecord.displayCount + 1
                )
            } else {
                PopupDisplayRecord(
                    popupId = popupId,
                    lastDisplayTime = currentTimestamp,
                    displayCount = 1
                )
            }
            currentMap[popupId] = newRecord

            // 自动清理：保留最近的记录
            val records = if (currentMap.size <= MAX_POPUP_DISPLAY_RECORDS) {
                currentMap.values.toList()
            } else {
                // 按最后展示时间降序排序，保留最近的
                currentMap.entries
                    .sortedByDescending { it.value.lastDisplayTime }
                    .take(MAX_POPUP_DISPLAY_RECORDS)
                    .map { it.value }
            }

            val jsonString = json.encodeToString(ListSerializer(PopupDisplayRecord.serializer()), records)
            DataStoreUtils.put(context, KEY_POPUP_DISPLAY_RECORDS, jsonString)
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "保存弹窗展示记录失败", e)
            false
        }
    }

    /**
     * 判断弹窗是否应该显示
     *
     * 规则：
     * - [ONCE] 类型：从未显示过则可以，显示过则不行
     * - [DAILY] 类型：今日未显示/显示过但不是今天，可以显示；今日已显示过则不可以
     *
     * @param popupId 弹窗ID
     * @param showRate 显示频率规则
     * @param currentTimestamp 当前时间戳
     * @return 是否应该显示
     */
    suspend fun shouldShowPopup(
        popupId: Int,
        showRate: ShowRate,
        currentTimestamp: Long = System.currentTimeMillis()
    ): Boolean {
        val records = getDisplayRecords()
        // A popup with no record has never been shown, so both rates allow it.
        val record = records[popupId] ?: return true

        return when (showRate) {
            // Any stored record means the popup was shown before, so ONCE never allows it again.
            ShowRate.ONCE -> {
                // 一次性弹窗，从未显示过则可以
                false
            }
            // Only lastDisplayTime, checked with TimeUtils.isToday, decides this case;
            // displayCount does not matter.
            ShowRate.DAILY -> {
                // 每日弹窗，判断今天是否已显示
                !TimeUtils.isToday(record.lastDisplayTime)
            }
        }
    }
}
