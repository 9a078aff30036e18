package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.ImageDrawable
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * 反馈类型选项：类型与展示名称
 */
data class FeedbackTypeItem(
    val type: FeedbackType,
    val name: String
)

/**
 * 加速体验的具体问题类型选择
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AccelerationSubTypeSection(
    selectedSubType: AccelerationSubType?,
    onSubTypeSelected: (AccelerationSubType) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "具体问题",
            color = Color(0xE6000000),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            AccelerationSubType.entries.forEach { subType ->
                TypeChip(
                    subType.displayName,
                    selectedSubType == subType,
                    { onSubTypeSelected(subType) }
                )
            }
        }
    }
}

/**
 * 单个可选标签
 */
@Composable
internal fun TypeChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .background(if (selected) Color(0xFFE6E6FF) else Color(0xFFF0F0F0))
            .border(
                width = if (selected) 1.dp else 0.dp,
                color = if (selected) Color(0xFF3574F0) else Color.Transparent,
                shape = RoundedCornerShape(100.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) Color(0xFF3574F0) else Color(0xFF666666),
            fontSize = 14.sp
        )
    }
}

/**
 * 反馈内容输入与截图
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FeedbackContentSection(
    content: String,
    selectedImages: List<String>,
    onContentChange: (String) -> Unit,
    onImageRemove: (String) -> Unit,
    onImageAdd: () -> Unit,
    maxImages: Int,
    contentError: String? = null
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = "问题描述",
            color = Color(0xE6000000),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        FeedbackTextInput(content, onContentChange, contentError)
        Text(
            text = "上传截图（${selectedImages.size}/$maxImages）",
            color = Color(0xE6000000),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            selectedImages.forEach { path ->
                MediaThumbnail(path, { onImageRemove(path) })
            }
            if (selectedImages.size < maxImages) {
                AddMediaButton(onImageAdd)
            }
        }
    }
}

/**
 * 反馈内容输入框，最多 500 字，下方显示校验错误
 */
@Composable
internal fun FeedbackTextInput(
    content: String,
    onContentChange: (String) -> Unit,
    contentError: String?
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp)
                .background(Color.White, RoundedCornerShape(4.dp))
                .border(1.dp, Color(0x0D000000), RoundedCornerShape(4.dp))
                .padding(12.dp)
        ) {
            BasicTextField(
                value = content,
                onValueChange = onContentChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = androidx.compose.ui.text.TextStyle(color = Color(0xE6000000), fontSize = 14.sp),
                cursorBrush = SolidColor(Color(0xFF16D998)),
                decorationBox = { innerTextField ->
                    if (content.isEmpty()) {
                        Text(
                            text = "请详细描述你遇到的问题（至少10个字）",
                            color = Color(0x4D000000),
                            fontSize = 14.sp
                        )
                    }
                    innerTextField()
                }
            )
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = contentError ?: "",
                modifier = Modifier.weight(1f),
                color = Color(0xFFFF3B30),
                fontSize = 12.sp
            )
            Text(
                text = "${content.length}/500",
                color = Color(0x80000000),
                fontSize = 12.sp,
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * 已选择的游戏应用，图标按包名从系统读取
 */
@Composable
internal fun SelectedAppCard(
    appName: String,
    appIcon: String?,
    onRemove: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF5F8FA))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageDrawable(
            packageName = appIcon,
            contentDescription = null,
            size = DpSize(32.dp, 32.dp)
        )
        Text(text = appName, color = Color(0xE6000000), fontSize = 14.sp)
        Box(modifier = Modifier.clickable { onRemove() }) {
            ComposableSingletonsFeedbackScreen.lambda_4()
        }
    }
}

/**
 * 添加截图按钮
 */
@Composable
internal fun AddMediaButton(onAdd: () -> Unit) {
    Box(
        modifier = Modifier
            .size(80.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color(0xFFF5F8FA))
            .clickable { onAdd() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = "添加图片",
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
    }
}

/**
 * 已选截图缩略图，右上角删除
 */
@Composable
internal fun MediaThumbnail(
    mediaUri: String,
    onRemove: () -> Unit
) {
    Box(modifier = Modifier.size(80.dp)) {
        LdAsyncImage(
            imageUrl = mediaUri,
            cropType = ImageCropType.IMAGE_SMALL,
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(4.dp)
        )
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .clickable { onRemove() }
        ) {
            ComposableSingletonsFeedbackScreen.lambda_3()
        }
    }
}

/**
 * 上传应用日志开关
 */
@Composable
internal fun UploadAppLogSection(
    checked: Boolean,
    onToggle: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "上传应用日志，帮助定位问题",
            modifier = Modifier.weight(1f),
            color = Color(0xE6000000),
            fontSize = 14.sp
        )
        Switch(checked = checked, onCheckedChange = { onToggle() })
    }
}

/**
 * 底部提交按钮
 */
@Composable
internal fun SubmitSection(
    canSubmit: Boolean,
    isSubmitting: Boolean,
    onSubmit: () -> Unit
) {
    Button(
        onClick = onSubmit,
        enabled = canSubmit,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .height(48.dp),
        shape = LDRoundedParallelogramShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF16D998),
            contentColor = Color.White,
            disabledContainerColor = Color(0xFFCCCCCC),
            disabledContentColor = Color.White
        )
    ) {
        if (isSubmitting) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(text = "提交", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * 提交成功：可加入QQ群或查看反馈记录
 */
@Composable
internal fun FeedbackSuccessSection(
    onJoinClick: () -> Unit,
    onHistoryClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "反馈提交成功",
            color = Color(0xE6000000),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = "我们会尽快处理，处理结果可在反馈记录中查看",
            color = Color(0x80000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        Button(
            onClick = onJoinClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = LDRoundedParallelogramShape,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF16D998), contentColor = Color.White),
            content = ComposableSingletonsFeedbackScreen.lambda_5
        )
        Text(
            text = "查看反馈记录",
            modifier = Modifier.clickable { onHistoryClick() },
            color = Color(0xFF16D998),
            fontSize = 14.sp
        )
    }
}
