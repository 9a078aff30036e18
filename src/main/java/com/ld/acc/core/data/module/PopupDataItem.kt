package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 弹窗数据项
 * 可转换为大图弹窗或社区公告
 */
@Serializable
@Immutable
data class PopupDataItem(
    val id: Int = 0,
    override val moduleId: Long = 0,
    override val moduleName: String = "",
    @SerialName("popType")
    private val _popType: Int? = null,
    override val jumpType: Int = 0,
    override val jumpUrl: String = "",
    val icon: String = "",
    override val gameId: Long = 0,
    @SerialName("showRate")
    private val _showRate: Int? = null,
    val mainTitle: String = "",
    val subTitle: String = "",
    val content: String = ""
) : JumpableItem {
    /** 弹窗类型 */
    val popType: PopType? get() = PopType.fromValue(_popType)

    /** 展示频率，未知时默认为 ONCE */
    val showRate: ShowRate get() = ShowRate.fromValue(_showRate) ?: ShowRate.ONCE

    /**
     * 转换为 CommunityAnnouncement
     */
    fun toCommunityAnnouncement(): CommunityAnnouncement {
        // Only id, titles and content carry over. The icon, jump fields, popType and showRate are
        // dropped.
        return CommunityAnnouncement(
            id = id,
            title = mainTitle,
            subtitle = subTitle,
            content = content
        )
    }

    /**
     * 转换为 LargeImagePopup，空白跳转链接视为无链接
     */
    fun toLargeImagePopup(): LargeImagePopup {
        // createTime is read from the clock on each call, so converting the same item twice gives
        // different values. A blank or whitespace-only jumpUrl becomes a null linkUrl.
        return LargeImagePopup(
            id = id.toString(),
            imageUrl = icon,
            linkUrl = jumpUrl.ifBlank { null },
            createTime = System.currentTimeMillis()
        )
    }
}
