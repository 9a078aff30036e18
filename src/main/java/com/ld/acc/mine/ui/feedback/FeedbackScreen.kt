/*
 * Builds the feedback form on top of FeedbackViewModel, which holds all form state. The screen
 * collects uiState and a separate badge flow, draws from them, and sends every edit, selection and
 * submit back through view-model method references. Route arguments are written into the view
 * model on first composition and again whenever they change, and each resume asks it to pick up an
 * app chosen elsewhere. While the stage is SUCCESS, a success section replaces the form. A
 * non-null error in uiState opens a dialog over either view.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.utils.OnLifecycleEventThrottle

/**
 * 反馈页面
 * 用户可以提交各类反馈信息
 */
@Composable
fun FeedbackScreen(
    feedbackInlet: Int = FeedbackInlet.TAB_PAGE.code,
    feedbackType: Int? = null,
    accelerationSubTypeQuestionType: Int? = null,
    viewModel: FeedbackViewModel = hiltViewModel()
) {
    // 入口与预设分类来自路由参数，参数变化时重新写入
    LaunchedEffect(feedbackInlet, feedbackType, accelerationSubTypeQuestionType) {
        // The effect restarts whenever any of the three keys changes, and each time it sets the
        // inlet first and then the preset types. The integer inlet code is turned into a
        // FeedbackInlet by fromCode before it is stored.
        viewModel.setFeedbackInlet(FeedbackInlet.fromCode(feedbackInlet))
        viewModel.setPresetTypes(feedbackType, accelerationSubTypeQuestionType)
    }
    // 从选择应用页返回时读取选中的应用
    OnLifecycleEventThrottle(Lifecycle.Event.ON_RESUME, 0L) {
        viewModel.handleSelectedAppResult()
    }
    // Each read of uiState subscribes this composable to the view-model state, so any change
    // recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    // Built from every FeedbackType entry in declaration order, each labelled with its
    // displayName, and rebuilt on each recomposition. Order matters because FeedbackTypeSection
    // puts the first two entries in its first row and all the rest in its second.
    val feedbackTypes = FeedbackType.entries.map { FeedbackTypeItem(it, it.displayName) }
    val selectedFeedbackType = uiState.selectedType
    val phoneNumber = uiState.contactInfo
    val feedbackContent = uiState.feedbackContent
    // The image picker's limit comes from this list: 9 minus the images already chosen. For
    // example, with 2 selected the picker allows 7 more.
    val selectedImages = uiState.uploadedMedia
    // canSubmit depends only on isSubmitting, so an empty description or a missing sub-type still
    // yields true here while no submission is running. Any content check has to happen inside
    // submitFeedback or show up as contentError.
    val canSubmit = !uiState.isSubmitting
    val isSubmitting = uiState.isSubmitting
    // The badge comes from its own flow, separate from uiState, so it can change without any form
    // field changing.
    val showFeedbackBadge by viewModel.feedbackBadgeState.collectAsState()

    // background is applied before the status-bar and navigation-bar padding, so the grey fills
    // the area behind the system bars while the children are inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFEEF1F5))
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // 顶部导航栏
        LdTopAppBarWithBack(
            title = "我要反馈",
            onNavigateBack = {
                viewModel.navigator.navigateBack()
            },
            actions = {
                Box(
                    modifier = Modifier
                        .clickable {
                            // This is the same view-model call that the success section's history
                            // button uses.
                            viewModel.navigateToFeedbackHistory()
                        }
                        .padding(end = 16.dp)
                ) {
                    Text(
                        text = "反馈记录",
                        color = Color(0xFF16D998),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )

                    // 小红点
                    if (showFeedbackBadge) {
                        // The dot is aligned to the top-end of the Box content, which sits inside
                        // the 16dp end padding. It is then shifted 4dp right and 4dp up, so it
                        // overlaps the corner of the text.
                        Box(
                            modifier = Modifier
                                .offset(x = 4.dp, y = (-4).dp)
                                .align(Alignment.TopEnd)
                                .size(6.dp)
                                .background(Color.Red, CircleShape)
                        )
                    }
                }
            }
        )

        // 提交成功后展示结果页
        if (uiState.stage == FeedbackStage.SUCCESS) {
            // The success section receives only the join-group and history actions; the form
            // fields are not shown in this stage.
            FeedbackSuccessSection(
                onJoinClick = viewModel::joinQQGroup,
                onHistoryClick = viewModel::navigateToFeedbackHistory
            )
            // Returning from the Column lambda skips the scrolling form and SubmitSection. The
            // error dialog is declared after the Column, so it can still appear over the success
            // view.
            return@Column
        }

        // 滚动内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // 反馈类型选择
            FeedbackTypeSection(
                feedbackTypes = feedbackTypes,
                selectedType = selectedFeedbackType,
                onTypeSelected = viewModel::updateFeedbackType
            )

            // 加速体验需要选择具体问题类型
            if (selectedFeedbackType == FeedbackType.ACCELERATION) {
                // This section shows only while the selected type is ACCELERATION, so choosing
                // another type removes it from the form.
                AccelerationSubTypeSection(
                    selectedSubType = uiState.accelerationSubType,
                    onSubTypeSelected = viewModel::updateAccelerationSubType
                )
            }

            // QQ群提示区域
            QQGroupTipSection(
                onJoinClick = viewModel::joinQQGroup
            )

            // 联系方式输入
            ContactSection(
                contact = phoneNumber,
                onContactChange = viewModel::updateContactInfo
            )

            // 反馈内容输入（缺少游戏时改为问题描述 + 选择已安装游戏）
            if (selectedFeedbackType == FeedbackType.MISSING_GAME) {
                // In this branch the content and selected-app values are handed to
                // MissingGameDescriptionSectionLambda and its Content is invoked with that object
                // as receiver. uploadedMedia is not passed here, so the image picker does not
                // appear for this type.
                Column {
                    with(
                        MissingGameDescriptionSectionLambda(
                            feedbackContent = feedbackContent,
                            onContentChange = viewModel::updateFeedbackContent,
                            contentError = uiState.contentError,
                            selectedAppName = uiState.selectedAppName,
                            selectedAppIcon = uiState.selectedAppIcon,
                            onRemoveSelectedApp = viewModel::removeSelectedApp,
                            onSelectInstalledApp = viewModel::selectInstalledApp
                        )
                    ) { Content() }
                }
            } else {
                // This branch is used for every type other than MISSING_GAME. It shares the same
                // feedbackContent and contentError as the missing-game branch, so text typed
                // before switching types stays in the field.
                FeedbackContentSection(
                    content = feedbackContent,
                    selectedImages = selectedImages,
                    onContentChange = viewModel::updateFeedbackContent,
                    onImageRemove = viewModel::removeMedia,
                    onImageAdd = viewModel::addMedia,
                    maxImages = 9,
                    contentError = uiState.contentError
                )
            }

            // 上传日志开关
            UploadAppLogSection(
                checked = uiState.uploadAppLog,
                onToggle = viewModel::toggleUploadAppLog
            )

            // 底部留白
            Spacer(modifier = Modifier.height(80.dp))
        }

        // 底部提交按钮
        SubmitSection(
            canSubmit = canSubmit,
            isSubmitting = isSubmitting,
            onSubmit = viewModel::submitFeedback
        )
    }

    // 错误提示对话框
    uiState.error?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::clearErrorMessage,
            confirmButton = {
                TextButton(onClick = viewModel::clearErrorMessage) {
                    // Both this button and a dismiss request call clearErrorMessage. Once
                    // uiState.error becomes null, the dialog is no longer composed.
                    Text("确定", color = Color(0xFF3574F0))
                }
            },
            dismissButton = {},
            title = { Text("提示") },
            text = { Text(message) },
            shape = RoundedCornerShape(24.dp),
            containerColor = Color.White
        )
    }
}

/**
 * 反馈类型选择区域
 */
@Composable
private fun FeedbackTypeSection(
    feedbackTypes: List<FeedbackTypeItem>,
    selectedType: FeedbackType,
    onTypeSelected: (FeedbackType) -> Unit
) {
    // Only the bottom corners are rounded, so the panel's top edge stays square under the top bar.
    // The 48dp spacing separates the title from the grid of type pills.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(48.dp)
    ) {
        Text(
            text = "反馈类型",
            color = Color(0xFF909AA8),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // 反馈类型网格
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // 第一行
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // take(2) fills the first row, and each pill's weight(1f) gives both an equal half
                // of the row width after the 16dp gap.
                feedbackTypes.take(2).forEach { typeItem ->
                    FeedbackTypeItem(
                        typeItem = typeItem,
                        isSelected = selectedType == typeItem.type,
                        onClick = { onTypeSelected(typeItem.type) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // 第二行
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // drop(2) puts every remaining entry in the second row, where they share the width
                // equally. For example, with five entries this row holds three pills of a third
                // each, while the first row holds two halves. With two or fewer entries this row
                // is empty.
                feedbackTypes.drop(2).forEach { typeItem ->
                    FeedbackTypeItem(
                        typeItem = typeItem,
                        isSelected = selectedType == typeItem.type,
                        onClick = { onTypeSelected(typeItem.type) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * 反馈类型项
 */
@Composable
private fun FeedbackTypeItem(
    typeItem: FeedbackTypeItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A corner radius of 100dp is more than half the 48dp height, so the shape is a full pill.
    // When unselected, the border has 0dp width and a transparent colour, so only the grey fill
    // shows. Tapping an already-selected pill calls onClick with the same type again.
    Box(
        modifier = modifier
            .height(48.dp)
            .background(
                color = if (isSelected) Color(0xFFE6E6FF) else Color(0xFFF0F0F0),
                shape = RoundedCornerShape(100.dp)
            )
            .border(
                width = if (isSelected) 1.dp else 0.dp,
                color = if (isSelected) Color(0xFF3574F0) else Color.Transparent,
                shape = RoundedCornerShape(100.dp)
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The text colour and weight switch together with the background and border, so the
        // selected state changes the fill, outline and label at once.
        Text(
            text = typeItem.name,
            color = if (isSelected) Color(0xFF3574F0) else Color(0xFF666666),
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * QQ群提示区域
 */
@Composable
internal fun QQGroupTipSection(
    onJoinClick: () -> Unit
) {
    // padding comes before height and background, so the 16dp and 12dp margins stay outside the
    // tinted strip, which is 20dp tall. The left row's weight(1f, fill = false) lets it use up to
    // the remaining width while only taking what its content needs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .height(20.dp)
            .background(
                color = Color(0x19FF9500),
                shape = RoundedCornerShape(4.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧：提示信息
        Row(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f, fill = false),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn at 12dp and centred vertically in its containing row.
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "信息",
                tint = Color(0xFFFF9500),
                modifier = Modifier.size(12.dp)
            )

            // The fixed 140dp width reserves the same space for the tip text regardless of its
            // length, which keeps the button on the right in one place.
            Text(
                text = "加入QQ群，可以快速响应",
                color = Color(0xFFFF9500),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.width(140.dp)
            )
        }

        // 右侧：加入QQ群按钮
        Row(
            modifier = Modifier
                .padding(start = 36.dp, end = 12.dp)
                .clickable {
                    // Only the right-hand row responds to taps. Its padding comes before
                    // clickable, so the 36dp and 12dp margins are not part of the tap area.
                    onJoinClick()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "加入QQ群",
                color = Color(0xFFFF9500),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.width(8.dp))

            // A 10dp arrow follows the label after an 8dp spacer, in the same colour as the label.
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = "查看更多",
                tint = Color(0xFFFF9500),
                modifier = Modifier.size(10.dp)
            )
        }
    }
}
