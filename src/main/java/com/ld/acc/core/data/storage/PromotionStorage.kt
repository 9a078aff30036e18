package com.ld.acc.core.data.storage

import android.content.Context
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * 推广信息本地存储类
 *
 * 负责管理推广悬浮图片的本地持久化数据，包括：
 * 1. **已关闭推广 ID 列表**：用户关闭推广后记录，最多保留最新 10 条推广 ID
 * 2. **悬浮窗展示记录**：记录每条推广的最后展示时间和累计展示次数，最多保留 10 条
 *
 * 存储后端为 DataStore（Preferences 类型）。
 *
 */
@Singleton
class PromotionStorage @Inject constructor(
    @ApplicationContext private val context: Context,
    private val json: Json
) {
    /**
     * 悬浮窗展示记录数据类，记录单个推广的展示历史
     *
     * @property bannerId 推广横幅 ID，唯一标识一条推广
     * @property lastDisplayTime 最后一次展示时间的毫秒级时间戳
     * @property displayCount 累计展示次数
     */
    @Serializable
    data class FloatingDisplayRecord(
        val bannerId: Long,
        val lastDisplayTime: Long,
        val displayCount: Int = 1
    )

    /**
     * 添加已关闭的推广 ID
     *
     * 列表最多保留 [MAX_DISMISSED_PROMOTED_IDS] 条记录，超出时保留最新的 10 条。
     * 使用 JSON 序列化为字符串后存入 DataStore。
     *
     * @param promotedId 被关闭的推广 ID
     * @return true 表示添加成功，false 表示失败
     */
    suspend fun addDismissedPromotedId(promotedId: Long): Boolean {
        return try {
            // 在当前已关闭列表基础上追加新 ID
            val currentIds = getDismissedPromotedIds().toMutableList()
            currentIds.add(promotedId)

            // 限制最大数量为最新的 MAX_DISMISSED_PROMOTED_IDS 条，淘汰旧的
            val newIds = if (currentIds.size > MAX_DISMISSED_PROMOTED_IDS) {
                // The order is insertion order, oldest first. With 10 stored IDs, adding an 11th
                // drops the first stored one.
                currentIds.takeLast(MAX_DISMISSED_PROMOTED_IDS).toSet()
            } else {
                // An ID already in the set keeps its earlier position, because toSet keeps the
                // first occurrence and does not move a re-added ID to the newest end.
                currentIds.toSet()
            }

            // 序列化为 JSON 字符串并存入 DataStore
            val jsonStr = json.encodeToString(SetSerializer(Long.serializer()), newIds)
            DataStoreUtils.put(context, KEY_DISMISSED_PROMOTED_IDS, jsonStr)
            true
        } catch (e: Exception) {
            // Failures are logged and reported as false rather than thrown to the caller.
            LogUtils.e(TAG, "添加已关闭推广ID失败", e)
            false
        }
    }

    /**
     * 获取已关闭的推广 ID 集合
     *
     * 从 DataStore 读取并反序列化 JSON 字符串为 Set&lt;Long&gt;。
     *
     * @return 已关闭的推广 ID 集合，解析失败或为空时返回空集合
     */
    suspend fun getDismissedPromotedIds(): Set<Long> {
        return try {
            val jsonStr = DataStoreUtils.get<String>(context, KEY_DISMISSED_PROMOTED_IDS, null)
            // A blank stored value means nothing has been saved yet, so it gives an empty set
            // without parsing.
            if (jsonStr.isBlank()) {
                emptySet()
            } else {
                json.decodeFromString(SetSerializer(Long.serializer()), jsonStr)
            }
        } catch (e: Exception) {
            // A stored value that fails to parse reads as empty, so the next add overwrites it
            // with a set holding only the new ID.
            LogUtils.e(TAG, "读取已关闭推广ID列表失败", e)
            emptySet()
        }
    }

    /**
     * 获取所有悬浮窗展示记录
     *
     * 从 DataStore 读取并反序列化为 _List&lt;[FloatingDisplayRecord]&gt;_，
     * 再转换为 Map&lt;bannerId, Record&gt; 结构，方便按 bannerId 快速查找。
     *
     * @return Map&lt;bannerId, display record&gt;，解析失败或为空时返回空 Map
     */
    suspend fun getFloatingDisplayRecords(): Map<Long, FloatingDisplayRecord> {
        return try {
            val jsonStr = DataStoreUtils.get<String>(context, KEY_FLOATING_DISPLAY_RECORDS, null)
            if (jsonStr.isBlank()) {
                emptyMap()
            } else {
                // 先反序列化为 List，再转为 Map 方便按 bannerId 查找
                val records = json.decodeFromString(
                    ListSerializer(FloatingDisplayRecord.serializer()),
                    jsonStr
                )
                // If the stored list holds the same bannerId twice, the later record wins.
                records.associateBy { it.bannerId }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取浮层展示记录失败", e)
            emptyMap()
        }
    }

    /**
     * 保存悬浮窗展示记录
     *
     * 更新或新建对应 bannerId 的展示记录。
     * 记录最多保留最新的 [MAX_DISMISSED_PROMOTED_IDS] 条，
     * 保留策略：按 lastDisplayTime 降序排序后取前 10 条（最近展示的优先）。
     * 若 Map 大小未超过 10 条，则保留全部记录（不淘汰）。
     *
     * @param bannerId 推广横幅 ID
     * @param currentTimestamp 当前展示时间的毫秒级时间戳
     * @return true 表示保存成功，false 表示失败
     */
    suspend fun saveDisplayRecord(bannerId: Long, currentTimestamp: Long): Boolean {
        return try {
            // 读取当前所有展示记录
            val currentRecords = getFloatingDisplayRecords().toMutableMap()

            // 更新或创建当前 bannerId 的展示记录
            val existingRecord = currentRecords[bannerId]
            val record = if (existingRecord == null) {
                // 首次展示，创建新记录
                FloatingDisplayRecord(
                    bannerId = bannerId,
                    lastDisplayTime = currentTimestamp,
                    displayCount = 1
                )
            } else {
                // 已展示过，更新时间戳和展示次数
                existingRecord.copy(
                    lastDisplayTime = currentTimestamp,
                    displayCount = existingRecord.displayCount + 1
                )
            }

            // 将新记录写入 Map
            currentRecords[bannerId] = record

            // 限制最大数量为最新的 MAX_DISMISSED_PROMOTED_IDS 条。
            // 按最后展示时间降序排序：最近展示的排前面，保留它们
            val recordsToSave = if (currentRecords.size > MAX_DISMISSED_PROMOTED_IDS) {
                // If currentTimestamp is older than ten other records, the record just written can
                // be dropped here. Equal timestamps keep their map order because the sort is
                // stable.
                currentRecords.entries
                    .sortedByDescending { it.value.lastDisplayTime }  // 最近展示的优先
                    .take(MAX_DISMISSED_PROMOTED_IDS)
                    .map { it.value }
            } else {
                // Below the limit, records keep map order, and an updated bannerId stays at its
                // old position.
                currentRecords.values.toList()
            }

            // 序列化为 JSON 字符串并存入 DataStore
            val jsonStr = json.encodeToString(
                ListSerializer(FloatingDisplayRecord.serializer()),
                recordsToSave
            )
            DataStoreUtils.put(context, KEY_FLOATING_DISPLAY_RECORDS, jsonStr)

            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "保存浮层展示记录失败", e)
            false
        }
    }

    companion object {
        /** KEY：已关闭的推广 ID 列表（JSON 序列化的 Set&lt;Long&gt;） */
        private const val KEY_DISMISSED_PROMOTED_IDS = "dismissed_promoted_ids"

        /** KEY：悬浮窗展示记录列表（JSON 序列化的 List&lt;FloatingDisplayRecord&gt;） */
        private const val KEY_FLOATING_DISPLAY_RECORDS = "floating_display_records"

        /** 已关闭推广列表的最大保留条数，超出后淘汰最旧的记录 */
        private const val MAX_DISMISSED_PROMOTED_IDS = 10

        private const val TAG = "PromotionStorage"
    }
}
