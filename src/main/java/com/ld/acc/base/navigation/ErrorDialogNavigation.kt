/*
 * Shows error dialogs through Navigation Compose, with two kinds of route. ErrorDialogRoute
 * carries the plain strings itself. AnnotatedErrorDialogRoute carries only ids, and the rich text,
 * header composables and callbacks behind those ids are kept in the DialogDataManager singleton.
 * The navigate helpers fill that store before they navigate, and errorDialogSection's two
 * destinations read the ids back, build a config and render ErrorDialog with buttons wired to a
 * DialogCallbackHandler. Stored entries are removed by the handler's cleanup, by
 * dismissErrorDialog, or by a DisposableEffect when the destination leaves composition. The style
 * travels as a name string and is mapped back, with null, "Custom" or unknown names giving
 * Primary.
 */
package com.ld.acc.base.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import androidx.navigation.toRoute
import com.ld.acc.base.ui.dialog.DialogDataManager
import com.ld.acc.base.ui.dialog.ErrorDialog
import com.ld.acc.base.ui.dialog.ErrorDialogStyle
import com.ld.acc.core.navigation.DialogContentGravity
import com.ld.acc.core.navigation.navigateWithDebounce

/**
 * 将 ErrorDialogStyle 转换为字符串
 */
internal fun ErrorDialogStyle.toStyleString(): String = when (this) {
  is ErrorDialogStyle.Primary -> "Primary"
  is ErrorDialogStyle.Blue -> "Blue"
  is ErrorDialogStyle.Success -> "Success"
  is ErrorDialogStyle.Info -> "Info"
  is ErrorDialogStyle.Minimal -> "Minimal"
  is ErrorDialogStyle.Custom -> "Custom"
}

/**
 * 从字符串转换为 ErrorDialogStyle
 */
private fun String.toErrorDialogStyle(): ErrorDialogStyle = when (this) {
  "Primary" -> ErrorDialogStyle.Primary
  "Blue" -> ErrorDialogStyle.Blue
  "Success" -> ErrorDialogStyle.Success
  "Info" -> ErrorDialogStyle.Info
  "Minimal" -> ErrorDialogStyle.Minimal
  "Custom" -> ErrorDialogStyle.Primary // Custom 暂时使用默认样式
  else -> ErrorDialogStyle.Primary
}

/**
 * 在导航中展示错误对话框（支持富文本格式）
 * @param content 主要内容（支持富文本格式）
 * @param title 标题（可选，支持富文本格式）
 * @param subtitle 副标题（可选，支持富文本格式）
 * @param confirmText 确认按钮文本
 * @param cancelText 取消按钮文本（可选）
 * @param allowDismissOnOutsideClick 是否允许点击外部关闭
 * @param style 对话框样式
 * @param headerContent 头部图标/图片内容（可选）
 */
fun NavController.navigateToErrorDialog(
  content: AnnotatedString,
  title: AnnotatedString? = null,
  subtitle: AnnotatedString? = null,
  confirmText: String = "确定",
  cancelText: String? = null,
  allowDismissOnOutsideClick: Boolean = true,
  style: String?,
  headerContent: (@Composable BoxScope.() -> Unit)? = null,  // 头部图标/图片内容
  // 布局参数
  verticalButtons: Boolean = false,
  contentGravity: DialogContentGravity = DialogContentGravity.CENTER
) {
  // 将 AnnotatedString 和头部内容存入管理器，获取ID
  val dataManager = DialogDataManager
  // Each id is a kind prefix plus the current epoch milliseconds, for example "content_1234". The
  // prefix keeps content, title, subtitle and header apart within one call even when they read the
  // same millisecond.
  val contentId = "content_${System.currentTimeMillis()}"
  // An id is made only when its value is present, so the route carries null and the destination
  // skips the lookup.
  val titleId = title?.let { "title_${System.currentTimeMillis()}" }
  val subtitleId = subtitle?.let { "subtitle_${System.currentTimeMillis()}" }
  val headerContentId = headerContent?.let { "header_${System.currentTimeMillis()}" }

  // The data must be stored before navigating, because the destination looks it up by id on its
  // first composition.
  dataManager.setAnnotatedContent(contentId, content)
  // The !! cannot throw here, since titleId is non-null only when title is non-null; the same
  // holds for subtitle and headerContent below.
  titleId?.let { dataManager.setAnnotatedContent(it, title!!) }
  subtitleId?.let { dataManager.setAnnotatedContent(it, subtitle!!) }
  headerContentId?.let { dataManager.setHeaderContent(it, headerContent!!) }

  // The route holds only ids and plain values, while the AnnotatedString and the composable lambda
  // stay in DialogDataManager.
  navigateWithDebounce(
    AnnotatedErrorDialogRoute(
      contentId = contentId,
      titleId = titleId,
      subtitleId = subtitleId,
      confirmText = confirmText,
      cancelText = cancelText,
      allowDismissOnOutsideClick = allowDismissOnOutsideClick,
      styleType = style,
      headerContentId = headerContentId,
      verticalButtons = verticalButtons,
      contentGravity = contentGravity.name
    )
  )
}

/**
 * 在导航中展示错误对话框（支持回调和富文本格式）
 * @param content 主要内容（支持富文本格式）
 * @param title 标题（可选，支持富文本格式）
 * @param subtitle 副标题（可选，支持富文本格式）
 * @param confirmText 确认按钮文本
 * @param cancelText 取消按钮文本（可选）
 * @param allowDismissOnOutsideClick 是否允许点击外部关闭
 * @param style 对话框样式
 * @param callbackId 回调函数的 ID（用于获取回调）
 * @param headerContent 头部图标/图片内容（可选）
 */
fun NavController.navigateToErrorDialogWithCallback(
  content: AnnotatedString,
  title: AnnotatedString? = null,
  subtitle: AnnotatedString? = null,
  confirmText: String = "确定",
  cancelText: String? = null,
  allowDismissOnOutsideClick: Boolean = true,
  style: String?,
  callbackId: String,
  headerContent: (@Composable BoxScope.() -> Unit)? = null,  // 头部图标/图片内容
  // 布局参数
  verticalButtons: Boolean = false,
  contentGravity: DialogContentGravity = DialogContentGravity.CENTER
) {
  // 将 AnnotatedString 和头部内容存入管理器，获取ID
  val dataManager = DialogDataManager
  // This builds the same ids as navigateToErrorDialog. The only difference is that callbackId is
  // passed through, and the destination resolves it with DialogDataManager.getCallbacks.
  val contentId = "content_${System.currentTimeMillis()}"
  val titleId = title?.let { "title_${System.currentTimeMillis()}" }
  val subtitleId = subtitle?.let { "subtitle_${System.currentTimeMillis()}" }
  val headerContentId = headerContent?.let { "header_${System.currentTimeMillis()}" }

  dataManager.setAnnotatedContent(contentId, content)
  titleId?.let { dataManager.setAnnotatedContent(it, title!!) }
  subtitleId?.let { dataManager.setAnnotatedContent(it, subtitle!!) }
  headerContentId?.let { dataManager.setHeaderContent(it, headerContent!!) }

  navigateWithDebounce(
    AnnotatedErrorDialogRoute(
      contentId = contentId,
      titleId = titleId,
      subtitleId = subtitleId,
      confirmText = confirmText,
      cancelText = cancelText,
      allowDismissOnOutsideClick = allowDismissOnOutsideClick,
      styleType = style,
      callbackId = callbackId,
      headerContentId = headerContentId,
      verticalButtons = verticalButtons,
      contentGravity = contentGravity.name
    )
  )
}

/**
 * 使用配置对象在导航中展示错误对话框（支持富文本格式）
 * @param config 对话框配置
 * @param headerContent 头部图标/图片内容（可选）
 */
fun NavController.navigateToErrorDialog(
  config: AnnotatedErrorDialogConfig,
  headerContent: (@Composable BoxScope.() -> Unit)? = null  // 头部图标/图片内容
) {
  // 将 AnnotatedString 和头部内容存入管理器，获取ID
  val dataManager = DialogDataManager
  // config.title and config.subtitle decide whether their ids exist, just as the separate
  // parameters do in the other overloads.
  val contentId = "content_${System.currentTimeMillis()}"
  val titleId = config.title?.let { "title_${System.currentTimeMillis()}" }
  val subtitleId = config.subtitle?.let { "subtitle_${System.currentTimeMillis()}" }
  val headerContentId = headerContent?.let { "header_${System.currentTimeMillis()}" }

  dataManager.setAnnotatedContent(contentId, config.content)
  titleId?.let { dataManager.setAnnotatedContent(it, config.title!!) }
  subtitleId?.let { dataManager.setAnnotatedContent(it, config.subtitle!!) }
  headerContentId?.let { dataManager.setHeaderContent(it, headerContent!!) }

  // The style object is turned into its name here. A Custom style therefore arrives at the
  // destination as "Custom" and is drawn as Primary. contentGravity is passed from config as it
  // is, without .name.
  navigateWithDebounce(
    AnnotatedErrorDialogRoute(
      contentId = contentId,
      titleId = titleId,
      subtitleId = subtitleId,
      confirmText = config.confirmText,
      cancelText = config.cancelText,
      allowDismissOnOutsideClick = config.allowDismissOnOutsideClick,
      styleType = config.style.toStyleString(),
      headerContentId = headerContentId,
      verticalButtons = config.verticalButtons,
      contentGravity = config.contentGravity
    )
  )
}

/**
 * 在导航中展示错误对话框（String 重载）
 * @param content 主要内容（字符串）
 * @param title 标题（可选，字符串）
 * @param confirmText 确认按钮文本
 * @param cancelText 取消按钮文本（可选）
 * @param subtitle 副标题（可选，字符串）
 * @param allowDismissOnOutsideClick 是否允许点击外部关闭
 * @param style 对话框样式
 * @param headerContent 头部图标/图片内容（可选）
 */
fun NavController.navigateToErrorDialog(
  content: String,
  title: String? = null,
  confirmText: String = "确定",
  cancelText: String? = null,
  subtitle: String? = null,
  allowDismissOnOutsideClick: Boolean = true,
  style: String?,
  headerContent: (@Composable BoxScope.() -> Unit)? = null,  // 头部图标/图片内容
  // 布局参数
  verticalButtons: Boolean = false,
  contentGravity: DialogContentGravity = DialogContentGravity.CENTER
) {
  // 将头部内容存入管理器，获取ID
  val headerContentId = if (headerContent != null) {
    "header_${System.currentTimeMillis()}".also { DialogDataManager.setHeaderContent(it, headerContent) }
  } else null
  // The plain-text variant puts the strings straight into the route, so only the header composable
  // needs the store.
  navigateWithDebounce(
    ErrorDialogRoute(
      content = content,
      title = title,
      confirmText = confirmText,
      cancelText = cancelText,
      subtitle = subtitle,
      allowDismissOnOutsideClick = allowDismissOnOutsideClick,
      styleType = style,
      headerContentId = headerContentId,
      verticalButtons = verticalButtons,
      contentGravity = contentGravity.name
    )
  )
}

/**
 * 在导航中展示错误对话框（支持回调，String 重载）
 * @param content 主要内容（字符串）
 * @param title 标题（可选，字符串）
 * @param confirmText 确认按钮文本
 * @param cancelText 取消按钮文本（可选）
 * @param subtitle 副标题（可选，字符串）
 * @param allowDismissOnOutsideClick 是否允许点击外部关闭
 * @param style 对话框样式
 * @param callbackId 回调函数的 ID（用于获取回调）
 * @param headerContent 头部图标/图片内容（可选）
 */
fun NavController.navigateToErrorDialogWithCallback(
  content: String,
  title: String? = null,
  confirmText: String = "确定",
  cancelText: String? = null,
  subtitle: String? = null,
  allowDismissOnOutsideClick: Boolean = true,
  style: String?,
  callbackId: String,
  headerContent: (@Composable BoxScope.() -> Unit)? = null,  // 头部图标/图片内容
  // 布局参数
  verticalButtons: Boolean = false,
  contentGravity: DialogContentGravity = DialogContentGravity.CENTER
) {
  // 将头部内容存入管理器，获取ID
  val headerContentId = if (headerContent != null) {
    "header_${System.currentTimeMillis()}".also { DialogDataManager.setHeaderContent(it, headerContent) }
  } else null
  // This is the same as the plain-text navigateToErrorDialog, except that callbackId is added so
  // the destination can fetch the callbacks.
  navigateWithDebounce(
    ErrorDialogRoute(
      content = content,
      title = title,
      subtitle = subtitle,
      confirmText = confirmText,
      cancelText = cancelText,
      allowDismissOnOutsideClick = allowDismissOnOutsideClick,
      styleType = style,
      callbackId = callbackId,
      headerContentId = headerContentId,
      verticalButtons = verticalButtons,
      contentGravity = contentGravity.name
    )
  )
}

/**
 * 在导航中展示错误对话框（String 重载）
 */
fun NavController.navigateToErrorDialog(config: ErrorDialogConfig, headerContent: (@Composable BoxScope.() -> Unit)? = null) {
  // 将头部内容存入管理器，获取ID
  val headerContentId = if (headerContent != null) {
    "header_${System.currentTimeMillis()}".also { DialogDataManager.setHeaderContent(it, headerContent) }
  } else null

  // The config's style object is converted with toStyleString, so "Custom" again falls back to
  // Primary on the way back.
  navigateWithDebounce(
    ErrorDialogRoute(
      content = config.content,
      title = config.title,
      subtitle = config.subtitle,
      confirmText = config.confirmText,
      cancelText = config.cancelText,
      allowDismissOnOutsideClick = config.allowDismissOnOutsideClick,
      styleType = config.style.toStyleString(),
      headerContentId = headerContentId,
      verticalButtons = config.verticalButtons,
      contentGravity = config.contentGravity
    )
  )
}

/**
 * 关闭错误对话框并清理数据
 */
fun NavController.dismissErrorDialog() {
  // 清理当前对话框数据
  val entry = currentBackStackEntry
  // hasRoute matches the serializable route class of the top destination, which decides which set
  // of ids needs cleaning. If neither dialog is on top, nothing is cleaned but navigateUp still
  // runs.
  if (entry != null && entry.destination.hasRoute<AnnotatedErrorDialogRoute>()) {
    // toRoute decodes the entry's arguments back into the route object so that its ids can be
    // read.
    val route: AnnotatedErrorDialogRoute = entry.toRoute()
    DialogDataManager.cleanupAnnotatedDialog(
      contentId = route.contentId,
      titleId = route.titleId,
      subtitleId = route.subtitleId,
      callbackId = route.callbackId,
      headerContentId = route.headerContentId
    )
  } else if (entry != null && entry.destination.hasRoute<ErrorDialogRoute>()) {
    val route: ErrorDialogRoute = entry.toRoute()
    // A plain-text dialog keeps its strings in the route, so only the callback and header entries
    // can exist in the store.
    DialogDataManager.cleanupDialog(
      callbackId = route.callbackId,
      headerContentId = route.headerContentId
    )
  }
  // The cleanup runs before navigateUp and removes stored data for the top dialog only; its later
  // onDispose cleanup then meets ids that were already removed.
  navigateUp()
}

/**
 * Error Dialog 路由导航扩展
 */
fun NavGraphBuilder.errorDialogSection(
  onNavigateBack: () -> Unit
) {
  // This is the destination for ErrorDialogRoute; its text comes from the route arguments, not
  // from the store.
  dialog<ErrorDialogRoute>(
    dialogProperties = DialogProperties()
  ) { backStackEntry ->
    val route: ErrorDialogRoute = backStackEntry.toRoute()
    // callbacks is null when the route has no callbackId, and every callbacks?. access below then
    // passes null to the handler.
    val callbacks = route.callbackId?.let { DialogDataManager.getCallbacks(it) }
    val headerContent = route.headerContentId?.let { DialogDataManager.getHeaderContent(it) }
    // The handler is built again on each composition, and its cleanup closes over this route's
    // ids.
    val callbackHandler = createStringDialogHandler(route, callbacks, onNavigateBack)
      // The name is mapped back to a style: "Success" gives Success, while null, "Custom" or any
      // unknown name gives Primary.
      val effectiveStyle = route.styleType?.let { it.toErrorDialogStyle() } ?: ErrorDialogStyle.Primary
      val dialogConfig = ErrorDialogConfig(
        content = route.content,
        title = route.title,
        subtitle = route.subtitle,
        confirmText = route.confirmText,
        cancelText = route.cancelText,
        allowDismissOnOutsideClick = route.allowDismissOnOutsideClick,
        style = effectiveStyle,
        verticalButtons = route.verticalButtons,
        contentGravity = route.contentGravity
      )

      // The keys are the ids, so a change of ids runs the old onDispose first. onDispose runs
      // whenever the destination leaves composition, whatever path closed it.
      DisposableEffect(route.callbackId, route.headerContentId) {
        onDispose {
          // 对话框关闭时清理数据（字符串数据不需要清理，因为存储在 ErrorDialogRoute 参数中）
          // 仅清理回调和头部内容（如果存在）
          DialogDataManager.cleanupDialog(route.callbackId, route.headerContentId)
        }
      }

      // When cancelText is null, onCancel is null, so ErrorDialog gets no cancel action.
      ErrorDialog(
        config = dialogConfig,
        onConfirm = { callbackHandler.handleConfirm(callbacks?.onConfirm, callbacks?.onDismiss) },
        onCancel = if (route.cancelText != null) {
          { callbackHandler.handleCancel(callbacks?.onCancel, callbacks?.onDismiss) }
        } else null,
        onDismiss = {
          if (route.allowDismissOnOutsideClick) {
            // This is reached only when allowDismissOnOutsideClick is true; otherwise the dismiss
            // request is ignored.
            callbackHandler.handleDismiss(callbacks?.onDismiss)
          }
        },
        style = dialogConfig.style,
        content = headerContent
      )
    }

  // This is the destination for AnnotatedErrorDialogRoute; all of its text is looked up in the
  // store by id.
  dialog<AnnotatedErrorDialogRoute>(
    dialogProperties = DialogProperties()
  ) { backStackEntry ->
    val route: AnnotatedErrorDialogRoute = backStackEntry.toRoute()
    val dataManager = DialogDataManager
    // This returns null if the entry was never stored or has already been cleaned up, for example
    // by dismissErrorDialog.
    val content = dataManager.getAnnotatedContent(route.contentId)
    val title = route.titleId?.let { dataManager.getAnnotatedContent(it) }
    val subtitle = route.subtitleId?.let { dataManager.getAnnotatedContent(it) }
    val headerContent = route.headerContentId?.let { dataManager.getHeaderContent(it) }
    // callbacks stays null when the route carries no callbackId.
    val callbacks = route.callbackId?.let { dataManager.getCallbacks(it) }
    val callbackHandler = createAnnotatedDialogHandler(route, callbacks, onNavigateBack)
    // With no content, the destination draws nothing and registers no DisposableEffect.
    if (content != null) {
      // 样式使用配置默认值，实际样式单独传给组件
      val config = AnnotatedErrorDialogConfig(
        content = content,
        title = title,
        subtitle = subtitle,
        confirmText = route.confirmText,
        cancelText = route.cancelText,
        allowDismissOnOutsideClick = route.allowDismissOnOutsideClick,
        verticalButtons = route.verticalButtons,
        contentGravity = route.contentGravity
      )
      // The style is resolved here and passed to ErrorDialog separately, since config keeps its
      // default style.
      val style = route.styleType?.let { it.toErrorDialogStyle() } ?: ErrorDialogStyle.Primary

      // The keys are all five ids, and onDispose removes every stored entry that belongs to this
      // dialog.
      DisposableEffect(route.contentId, route.titleId, route.subtitleId, route.callbackId, route.headerContentId) {
        onDispose {
          // 对话框关闭时清理数据
          dataManager.cleanupAnnotatedDialog(
            contentId = route.contentId,
            titleId = route.titleId,
            subtitleId = route.subtitleId,
            callbackId = route.callbackId,
            headerContentId = route.headerContentId
          )
        }
      }

      // Here onDismiss calls handleDismiss without checking allowDismissOnOutsideClick; that flag
      // reaches ErrorDialog only through config.
      ErrorDialog(
        config = config,
        onConfirm = { callbackHandler.handleConfirm(callbacks?.onConfirm, callbacks?.onDismiss) },
        onCancel = if (route.cancelText != null) {
          { callbackHandler.handleCancel(callbacks?.onCancel, callbacks?.onDismiss) }
        } else null,
        onDismiss = {
          callbackHandler.handleDismiss(callbacks?.onDismiss)
        },
        style = style,
        content = headerContent
      )
    }
  }
}

/**
 * 创建 String 类型的对话框回调处理器
 */
private fun createStringDialogHandler(
  route: ErrorDialogRoute,
  callbacks: DialogDataManager.ErrorDialogCallbacks?,
  onNavigateBack: () -> Unit
): DialogCallbackHandler {
  // The cleanup removes only the callback and header entries, because the strings of this dialog
  // live in the route.
  return DialogCallbackHandler(
    callbacks = callbacks,
    cleanup = {
      DialogDataManager.cleanupDialog(
        callbackId = route.callbackId,
        headerContentId = route.headerContentId
      )
    },
    navigate = onNavigateBack
  )
}

/**
 * 创建 Annotated 类型的对话框回调处理器
 */
private fun createAnnotatedDialogHandler(
  route: AnnotatedErrorDialogRoute,
  callbacks: DialogDataManager.ErrorDialogCallbacks?,
  onNavigateBack: () -> Unit
): DialogCallbackHandler {
  // The cleanup removes the content, title, subtitle, callback and header entries that belong to
  // this route.
  return DialogCallbackHandler(
    callbacks = callbacks,
    cleanup = {
      DialogDataManager.cleanupAnnotatedDialog(
        contentId = route.contentId,
        titleId = route.titleId,
        subtitleId = route.subtitleId,
        callbackId = route.callbackId,
        headerContentId = route.headerContentId
      )
    },
    navigate = onNavigateBack
  )
}
