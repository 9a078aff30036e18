package com.ld.acc.base.navigation

import com.ld.acc.base.ui.dialog.ErrorDialogStyle
import kotlinx.serialization.Serializable

/**
 * 错误提示弹窗的配置数据。
 *
 * @property content 主要提示内容。
 * @property title 可选的弹窗标题。
 * @property subtitle 可选的副标题或补充说明。
 * @property confirmText 确认按钮的文案。
 * @property cancelText 可选的取消按钮文案。
 * @property allowDismissOnOutsideClick 是否允许通过点击弹窗外区域关闭。
 * @property style 弹窗的样式。
 * @property verticalButtons 是否将按钮垂直堆叠。
 * @property contentGravity 内容的对齐方式名称。
 */
@Serializable
data class ErrorDialogConfig(
  val content: String,
  val title: String? = null,
  val subtitle: String? = null,
  val confirmText: String = "确定",
  val cancelText: String? = null,
  val allowDismissOnOutsideClick: Boolean = true,
  val style: ErrorDialogStyle = ErrorDialogStyle.Primary,
  val verticalButtons: Boolean = false,
  val contentGravity: String = "CENTER"
)
