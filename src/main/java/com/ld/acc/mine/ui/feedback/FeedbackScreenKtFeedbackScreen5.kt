package com.ld.acc.mine.ui.feedback

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.ui.component.LdTopAppBarWithBack

/**
 * 反馈页面
 * 用户可以提交各类反馈信息
 */
@Composable
fun FeedbackScreen(
    viewModel: FeedbackViewModel = hiltViewModel()
) {
    // Each `by` read subscribes this composable to that view-model state, so any change recomposes
    // the screen.
    val feedbackTypes by viewModel.feedbackTypes
    val selectedFeedbackType by viewModel.selectedFeedbackType
    val phoneNumber by viewModel.phoneNumber
    val feedbackContent by viewModel.feedbackContent
    // The image picker's limit comes from this list: 5 minus the images already chosen. For
    // example, with 2 selected the picker allows 3 more.
    val selectedImages by viewModel.selectedImages
    val canSubmit by viewModel.canSubmit
    val isSubmitting by viewModel.isSubmitting
    val errorDialog by viewModel.errorDialog
    val showFeedbackBadge by viewModel.showFeedbackBadge

    // 图片选择启动器
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(5 - selectedImages.size)
    ) { uris: List<Uri> ->
        viewModel.addImages(uris)
    }

    // The inner scroll column takes weight 1, so the submit section below it stays pinned at the
    // bottom and does not scroll. The system-bar paddings keep both clear of the status and
    // navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorEEF1F5)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // 顶部导航栏
        LdTopAppBarWithBack(
            title = "我要反馈",
            onBackClick = {
                viewModel.navigator.navigateBack()
            },
            actions = {
                Box(
                    modifier = Modifier
                        .clickable {
                            // Clickable comes before the padding, so the 16dp end padding is part
                            // of the tap area.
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
                        // The badge is aligned to the top-end corner and then shifted 4dp right
                        // and 4dp up. This places it just outside the corner of the text.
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

            // QQ群提示区域
            QQGroupTipSection(
                onJoinClick = viewModel::joinQQGroup
            )

            // 联系方式输入
            ContactSection(
                contact = phoneNumber,
                onContactChange = viewModel::updatePhoneNumber
            )

            // 反馈内容输入
            FeedbackContentSection(
                content = feedbackContent,
                selectedImages = selectedImages,
                onContentChange = viewModel::updateFeedbackContent,
                onImageRemove = viewModel::removeImage,
                onImageAdd = {
                    imagePickerLauncher.launch(
                        androidx.activity.result.PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                },
                maxImages = 5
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
    if (errorDialog.isVisible) {
        // Tapping outside the dialog and pressing the confirm button both call the same dismiss
        // handler. The empty dismiss button leaves a single action.
        AlertDialog(
            onDismissRequest = viewModel::dismissErrorDialog,
            confirmButton = {
                TextButton(onClick = viewModel::dismissErrorDialog) {
                    Text("确定", color = Color(0xFF3574F0))
                }
            },
            dismissButton = {},
            title = { Text(errorDialog.title) },
            text = { Text(errorDialog.message) },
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
    // There is 48dp between the title and the type grid, and 16dp between the two rows of the
    // grid.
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
                // The first row always holds at most the first two types. With an empty list, both
                // rows render nothing.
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
                // Every type after the second goes into this row, with equal weight. Four types
                // give two rows of two. Five types give three narrower chips in the second row.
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
    // A 100dp corner radius is larger than half the 48dp height, so the chip is drawn as a full
    // pill. The border is 0dp and transparent when the chip is not selected, which keeps chips the
    // same size either way.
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
private fun QQGroupTipSection(
    onJoinClick: () -> Unit
) {
    // The padding comes before the height and background. The 20dp height and the tint therefore
    // apply only inside the 16dp/12dp padding, making the row 44dp tall in total with a 20dp
    // tinted strip.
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
                .size(width = 80.dp, height = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 12dp icon matches the 12dp height of its containing row.
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = "信息",
                tint = Color(0xFFFF9500),
                modifier = Modifier.size(12.dp)
            )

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
                    // Padding is applied before clickable here, so the 36dp start and 12dp end
                    // padding are not part of the tap area. Only the text, spacer and arrow
                    // respond to taps.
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

            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = "查看更多",
                tint = Color(0xFFFF9500),
                modifier = Modifier.size(10.dp)
            )
        }
    }
}
