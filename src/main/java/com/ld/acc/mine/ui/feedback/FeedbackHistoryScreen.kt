/*
 * Renders a user's feedback history as a scrolling list of cards and connects that list to a view
 * model for the full page. FeedbackHistoryScreen collects the view model's UI state and shows any
 * error as a long toast. It then asks the view model to clear that error. Layout goes to
 * PageScaffold, whose top bar and body both receive the view model. FeedbackHistoryContent holds
 * no state: it takes a ready list and a click callback and draws one FeedbackHistoryItem per
 * record, and each item uses StatusText for its status label. Previews run these pieces on the
 * fixed records from createSampleFeedbackRecords.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.data.module.FeedbackRecord
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.theme.NiaTheme

/**
 * 反馈记录内容（Content Composable）
 *
 * 只负责展示逻辑，不做任何异步操作。
 */
@Composable
internal fun FeedbackHistoryContent(
    feedbackList: List<FeedbackRecord>,
    onFeedbackItemClick: (FeedbackRecord) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list fills its parent over a fixed background and insets every row 16dp on both sides.
    // Only the bottom gets content padding, so the last card can scroll 32dp clear of the bottom
    // edge, plus the spacer below it.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color(0xFFF0F2F6))
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(
            start = 0.dp,
            end = 0.dp,
            top = 0.dp,
            bottom = 32.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Spacers are list items too, so spacedBy adds its 12dp gap after them and the first card
        // starts 4 + 12 = 16dp from the top. With an empty list only the two spacers remain, 4 +
        // 12 + 4 = 20dp tall.
        item {
            Spacer(modifier = Modifier.height(4.dp))
        }
        // Keys must be unique within a LazyColumn, so two records with the same userFeedbackId
        // make Compose throw. The key also lets item state follow a record when the list reorders.
        items(
            items = feedbackList,
            key = { it.userFeedbackId }
        ) { feedback ->
            FeedbackHistoryItem(
                feedback = feedback,
                onClick = { onFeedbackItemClick(feedback) }
            )
        }
        // Mirrors the top spacer: after the last card come the 12dp gap, this 4dp spacer and the
        // 32dp bottom padding, 48dp in all.
        item {
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

@Preview(name = "反馈记录列表")
@Composable
private fun FeedbackHistoryContentPreview() {
    NiaTheme {
        // The no-op click keeps the preview free of navigation. The list shows all five sample
        // records, including the one that adds a game name row.
        FeedbackHistoryContent(
            feedbackList = createSampleFeedbackRecords(),
            onFeedbackItemClick = {}
        )
    }
}

/**
 * 单个反馈记录项
 */
@Composable
internal fun FeedbackHistoryItem(
    feedback: FeedbackRecord,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole card is the click target, so a tap on any row, the arrow included, reaches
    // onClick. Zero elevation leaves the card flat.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // The 15dp inner padding and the column's 15dp spacing between rows also apply to the
        // optional game name row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // 顶部：类型与状态
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) makes the title take whatever width the status group and arrow
                    // leave, which keeps those two at the right edge. A null type name falls back
                    // to the default label.
                    Text(
                        text = "问题类型: ${feedback.feedbackProblemTypeStr ?: "问题反馈"}",
                        modifier = Modifier.weight(1f),
                        color = Color(0xE6000000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // 右上角状态标签与未读红点
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // StatusText picks the label from both status fields, so a resolved record
                        // shows as resolved even when it is also replied.
                        StatusText(
                            replyStatus = feedback.replyStatus,
                            replyStatusStr = feedback.replyStatusStr,
                            userResolvedStatus = feedback.userResolvedStatus
                        )
                        // The dot depends only on read and reply status, not on
                        // userResolvedStatus, so a replied, unread record shows it even after
                        // being resolved. Among the samples, only the first record (isRead 0,
                        // replyStatus 1) gets the dot.
                        if (feedback.isRead == 0 && feedback.replyStatus == 1) {
                            // 未读红点仅在已回复且未读时展示
                            Box(
                                modifier = Modifier
                                    .size(6.dp)
                                    .clip(CircleShape)
                                    .background(Color(0xFFFF3B30))
                            )
                        }
                    }
                    // 右侧箭头
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_forward),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp),
                        colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(Color.Black)
                    )
                }

                Divider(thickness = 0.5.dp, color = Color(0xFFE0E0E0))

                // 问题描述
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Text(
                        text = "问题描述：",
                        color = Color(0xB3000000),
                        fontSize = 12.sp
                    )
                    // The description takes the width left after the label, is right-aligned and
                    // is cut to one line with an ellipsis, so long descriptions like the samples
                    // never make the card taller. A null description shows as empty.
                    Text(
                        text = feedback.description ?: "",
                        modifier = Modifier.weight(1f),
                        color = Color(0x80000000),
                        fontSize = 12.sp,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // 游戏名称（当问题类型为“缺少游戏/区服”时显示）
                if (feedback.feedbackProblemType == FeedbackType.MISSING_GAME.problemType) {
                    // This row appears only when the record's type matches
                    // FeedbackType.MISSING_GAME. A null gameName still shows the row, with an
                    // empty value.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = "游戏名称：",
                            color = Color(0xB3000000),
                            fontSize = 12.sp
                        )
                        Text(
                            text = feedback.gameName ?: "",
                            color = Color(0x80000000),
                            fontSize = 12.sp
                        )
                    }
                }

                // 反馈时间
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "反馈时间：",
                        color = Color(0xB3000000),
                        fontSize = 12.sp
                    )
                    // The time is printed as delivered, with no parsing or formatting. A null time
                    // gives an empty value.
                    Text(
                        text = feedback.userFeedbackTime ?: "",
                        color = Color(0x80000000),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

@Preview(name = "单个反馈项 - 未回复")
@Composable
private fun FeedbackHistoryItemPreviewUnreplied() {
    NiaTheme {
        // Index 2 of the sample list is the record with replyStatus 0, so its status label is
        // empty. The three item previews depend on the sample order, so reordering the list
        // changes what each one shows.
        FeedbackHistoryItem(
            feedback = createSampleFeedbackRecords()[2],
            onClick = {}
        )
    }
}

@Preview(name = "单个反馈项 - 已回复 + 未读")
@Composable
private fun FeedbackHistoryItemPreviewRepliedUnread() {
    NiaTheme {
        // Index 0 has replyStatus 1 and isRead 0, so both the replied label and the red dot
        // appear.
        FeedbackHistoryItem(
            feedback = createSampleFeedbackRecords()[0],
            onClick = {}
        )
    }
}

@Preview(name = "单个反馈项 - 已解决")
@Composable
private fun FeedbackHistoryItemPreviewResolved() {
    NiaTheme {
        // Index 1 has userResolvedStatus 1, which StatusText checks before its replyStatus of 1.
        FeedbackHistoryItem(
            feedback = createSampleFeedbackRecords()[1],
            onClick = {}
        )
    }
}

/**
 * 反馈记录页面
 *
 * 通过 [FeedbackHistoryViewModel] 加载反馈记录列表。
 */
@Composable
fun FeedbackHistoryScreen(
    modifier: Modifier = Modifier,
    viewModel: FeedbackHistoryViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates are not collected while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 处理错误提示
    LaunchedEffect(uiState.error) {
        // The effect is keyed on the error value. It restarts whenever the error changes,
        // including to null, and in the null case it does nothing. Setting an equal value again
        // does not restart it.
        uiState.error?.let {
            ToastUtils.showLongToast(it)
            // Called only after showLongToast returns, so the message reaches the toast before the
            // view model is asked to drop it.
            viewModel.clearErrorMessage()
        }
    }

    // Both slots receive the view model itself. The body also gets the scaffold's padding and a
    // State from rememberUpdatedState that always holds the latest uiState.
    PageScaffold(
        modifier = modifier,
        showTopBar = true,
        topBar = {
            FeedbackHistoryTopBarContent(viewModel)
        }
    ) { paddingValues ->
        FeedbackHistoryScreenBody(paddingValues, viewModel, rememberUpdatedState(uiState))
    }
}

/**
 * 状态文本
 */
@Composable
internal fun StatusText(
    replyStatus: Int,
    replyStatusStr: String?,
    userResolvedStatus: Int,
    modifier: Modifier = Modifier
) {
    // Order matters: the resolved check runs before the reply check, so resolved wins. Example:
    // replyStatus 1 with userResolvedStatus 1 gives the resolved label. replyStatus 1 with
    // userResolvedStatus 0 and a null replyStatusStr gives the default replied label. Any other
    // combination gives an empty string.
    val text = when {
        userResolvedStatus == 1 -> "已解决" to Color(0xFF0080FF)
        // replyStatusStr is read only in this branch, so the third sample, with replyStatus 0 and
        // a non-null replyStatusStr, still shows an empty label.
        replyStatus == 1 -> (replyStatusStr ?: "已回复") to Color(0xFF16D998)
        else -> "" to Color(0xFF999999) // 未回复
    }
    // An empty string still creates a Text, so the unreplied case keeps its slot in the row but
    // draws nothing.
    Text(
        text = text.first,
        color = text.second,
        fontSize = 14.sp,
        modifier = modifier
    )
}

@Preview(name = "状态文本 - 已回复")
@Composable
private fun StatusTextPreviewReplied() {
    NiaTheme {
        // replyStatus 1 with userResolvedStatus 0 sends this preview to the second branch, which
        // uses the given string.
        StatusText(
            replyStatus = 1,
            replyStatusStr = "已回复",
            userResolvedStatus = 0
        )
    }
}

@Preview(name = "状态文本 - 已解决")
@Composable
private fun StatusTextPreviewResolved() {
    NiaTheme {
        // replyStatus 0 with userResolvedStatus 1 shows that resolution alone is enough for the
        // resolved label.
        StatusText(
            replyStatus = 0,
            replyStatusStr = null,
            userResolvedStatus = 1
        )
    }
}

@Preview(name = "状态文本 - 未回复")
@Composable
private fun StatusTextPreviewUnreplied() {
    NiaTheme {
        // Both statuses are 0, so this preview falls through to the else branch and draws empty
        // text.
        StatusText(
            replyStatus = 0,
            replyStatusStr = null,
            userResolvedStatus = 0
        )
    }
}

/**
 * 创建示例反馈记录数据
 */
internal fun createSampleFeedbackRecords(): List<FeedbackRecord> = listOf(
    FeedbackRecord(
        userFeedbackId = 1,
        feedbackProblemType = 1,
        feedbackProblemTypeStr = "加速异常",
        description = "同时，我们也会内部调查并优化相关流程确保类似问题不再发生。如果您还有任何疑问或需要进一步的帮助，请随时联系我们。",
        replyStatus = 1,
        replyStatusStr = "已回复",
        userFeedbackTime = "2025/01/01 09:10",
        isRead = 0,
        userResolvedStatus = 0,
    ),
    FeedbackRecord(
        userFeedbackId = 2,
        feedbackProblemType = 1,
        feedbackProblemTypeStr = "加速异常",
        description = "同时，我们也会内部调查并优化相关流程确保类似问题不再发生。如果您还有任何疑问或需要进一步的帮助，请随时联系我们。",
        replyStatus = 1,
        replyStatusStr = "已回复",
        userFeedbackTime = "2025/01/01 09:10",
        isRead = 1,
        userResolvedStatus = 1,
    ),
    FeedbackRecord(
        userFeedbackId = 3,
        feedbackProblemType = 1,
        feedbackProblemTypeStr = "加速异常",
        description = "同时，我们也会内部调查并优化相关流程确保类似问题不再发生。如果您还有任何疑问或需要进一步的帮助，请随时联系我们。",
        replyStatus = 0,
        replyStatusStr = "未回复",
        userFeedbackTime = "2025/01/01 09:10",
        isRead = 1,
        userResolvedStatus = 0,
    ),
    FeedbackRecord(
        userFeedbackId = 4,
        feedbackProblemType = 2,
        feedbackProblemTypeStr = "缺少游戏/区服",
        description = "建议添加《原神》国际服的支持，很多玩家都需要这个功能。同时希望能够增加更多热门游戏的支持，比如《崩坏：星穹铁道》等新游戏。",
        replyStatus = 1,
        replyStatusStr = "已回复",
        userFeedbackTime = "2024/12/31 18:30",
        isRead = 1,
        userResolvedStatus = 0,
        gameName = "原神",
    ),
    FeedbackRecord(
        userFeedbackId = 5,
        feedbackProblemType = 3,
        feedbackProblemTypeStr = "充值和会员",
        description = "我购买了月卡，但是还没有到账，订单号是：202401130001234567",
        replyStatus = 1,
        replyStatusStr = "已回复",
        userFeedbackTime = "2024/12/30 16:45",
        isRead = 1,
        userResolvedStatus = 1,
    )
)
