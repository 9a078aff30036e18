/*
 * Holds the state of a user feedback form and sends the finished feedback to the server. Every
 * edit goes through the private _uiState, which the UI reads as uiState. Each update copies the
 * current value and replaces it. Images come from the gallery picker through
 * executeGalleryOperation and handleMediaSelection, which store local cache paths and allow at
 * most MAX_MEDIA_COUNT. submitFeedback first checks the snapshot against the rules for its type.
 * It then uploads the images, optionally exports and uploads a log zip, and calls
 * accountRepository.addUserFeedback. After that it records two analytics events and maps the
 * response onto stage, isSubmitting and error.
 */
package com.ld.acc.mine.ui.feedback

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.model.UploadRequest
import com.ld.acc.base.domain.usecase.ImageUploadUseCase
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.FeedbackRecord
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.domain.usecase.SettingsPreferencesUseCase
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.core.navigation.AppMessenger
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.navigation.FeedbackInlet
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getErrorMessageOrNull
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.util.AppScanUtils
import com.ld.acc.core.util.LogExportUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.QQGroupJoinUtils
import com.ld.mediapicker.MediaPicker
import com.ld.mediapicker.MediaRequests
import com.ld.mediapicker.MediaResult
import com.ld.mediapicker.PickedMedia
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hilt-injected view model for the feedback form. It reads settings through
 * settingsPreferencesUseCase, picks images with the activity from activityProvider, uploads files
 * with imageUploadUseCase, and uses the navigator inherited from BaseViewModel to move between
 * screens and read their results.
 */
@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val activityProvider: ActivityProvider,
    private val imageUploadUseCase: ImageUploadUseCase,
    private val appMessenger: AppMessenger, // 用于刷新反馈徽章
    private val acceleratorSdkManager: AcceleratorSdkManager, // SDK管理器用于日志导出
    private val settingsPreferencesUseCase: SettingsPreferencesUseCase,
    @ApplicationContext private val context: Context,
) : BaseViewModel() {

    /**
     * 用户反馈未读消息徽章状态
     */
    val feedbackBadgeState: StateFlow<Boolean> = settingsPreferencesUseCase.feedbackBadgeState

    /**
     * qqGroupNumber is read from appPropState only once, when the view model is built, so later
     * settings changes do not reach the form state.
     */
    private val _uiState = MutableStateFlow(
        FeedbackUiState(
            qqGroupNumber = settingsPreferencesUseCase.appPropState.value.settings.qqGroupNumber
        )
    )
    /**
     * Read-only view of _uiState. All writes go through copy() on _uiState.value, so each field
     * keeps its old value unless a call names it.
     */
    val uiState: StateFlow<FeedbackUiState> = _uiState.asStateFlow()


    /**
     * 从相册选择图片添加到反馈中
     */
    private fun executeGalleryOperation() {
        // The picker needs an Activity, so all the work runs inside executeWithActivity. The
        // coroutine is tied to viewModelScope and is cancelled when the view model is cleared.
        activityProvider.executeWithActivity { activity ->
            viewModelScope.launch {
                try {
                    // The remaining slots decide how many images the picker allows. For example,
                    // with 7 images already added, 9 - 7 = 2, so pickImages(2) is used. With 8
                    // added, only 1 slot is left and the single-image request is used. addMedia
                    // only gets here while fewer than 9 are stored.
                    val maxSelectCount = MAX_MEDIA_COUNT - _uiState.value.uploadedMedia.size
                    // 通过 MediaPicker 选择多张图片（单张时按单选请求），并复制到缓存以取得本地路径
                    val request = if (maxSelectCount > 1) MediaRequests.pickImages(maxSelectCount) else MediaRequests.pickImage()
                    // suspendCoroutine turns the picker callback into a suspending call. The
                    // callback must fire exactly once, because resuming a continuation a second
                    // time throws.
                    val result = suspendCoroutine { continuation ->
                        MediaPicker.pick(activity, request.copy(copyToCache = true)) { continuation.resume(it) }
                    }
                    when (result) {
                        is MediaResult.Success -> {
                            val pickedMedia = result.items
                            // A success with no items is treated like a cancel. Only a log line is
                            // written and the state is left as it was.
                            if (pickedMedia.isNotEmpty()) {
                                handleMediaSelection(pickedMedia)
                            } else {
                                LogUtils.d(TAG, "用户取消了拍照")
                            }
                        }

                        is MediaResult.Cancelled -> {
                            LogUtils.d(TAG, "用户取消了拍照")
                        }

                        is MediaResult.Error -> {
                            val error = result.error
                            LogUtils.e(TAG, "相册选择失败: ${error.message}")
                            // The picker error message is shown as-is and may be null, in which
                            // case no error appears.
                            _uiState.value = _uiState.value.copy(error = error.message)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception thrown while picking or handling the result is turned into a
                    // user-facing error instead of reaching the coroutine scope.
                    LogUtils.e(TAG, "相册选择操作异常", e)
                    _uiState.value = _uiState.value.copy(
                        error = "相册选择失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 处理媒体文件选择结果
     *
     * @param pickedMedia 选择的媒体文件列表
     */
    private fun handleMediaSelection(pickedMedia: List<PickedMedia>) {
        // Adds picked paths to a copy of the current list in order. Items whose localCachePath is
        // null or empty are skipped. Once the list reaches MAX_MEDIA_COUNT, the extra items are
        // dropped without any message. For example, 8 existing plus 3 picked keeps only the first
        // new path, giving 9.
        try {
            val currentUploadedMedia = _uiState.value.uploadedMedia.toMutableList()

            // 添加新选择的图片路径
            pickedMedia.forEach { media ->
                media.localCachePath?.let { localPath ->
                    if (localPath.isNotEmpty() && currentUploadedMedia.size < MAX_MEDIA_COUNT) {
                        currentUploadedMedia.add(localPath)
                        LogUtils.d(TAG, "添加图片: $localPath")
                    }
                }
            }

            // 更新UI状态
            _uiState.value = _uiState.value.copy(
                uploadedMedia = currentUploadedMedia
            )

            // The first number counts every picked item, including skipped or dropped ones, so it
            // can be larger than the number actually added.
            LogUtils.d(TAG, "成功添加 ${pickedMedia.size} 张图片，当前共 ${currentUploadedMedia.size} 张")

        } catch (e: Exception) {
            LogUtils.e(TAG, "处理图片选择异常", e)
            _uiState.value = _uiState.value.copy(
                error = "图片处理失败: ${e.message}"
            )
        }
    }

    /**
     * 检查是否有存储权限
     *
     * @return 是否有权限
     */
    private fun hasStoragePermission(): Boolean {
        // On API 33 (TIRAMISU) and above the check is for READ_MEDIA_IMAGES. On older versions it
        // is for READ_EXTERNAL_STORAGE. Either way, only a grant returns true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 上传图片到服务器
     */
    private suspend fun uploadImages(localPaths: List<String>): List<String>? {
        // An empty input returns an empty list, not null. Callers treat null as a failed upload
        // and an empty list as "nothing to upload", so submission can go ahead.
        if (localPaths.isEmpty()) {
            return emptyList()
        }

        // Each local path is paired with its file name, and both are passed to the batch upload
        // together.
        return try {
            LogUtils.d(TAG, "开始上传图片，共 ${localPaths.size} 张")

            // 准备上传图片数据
            val images = localPaths.map { path ->
                Pair(path, File(path).name)
            }

            // 使用 ImageUploadUseCase 批量上传图片
            val uploadResults = imageUploadUseCase.uploadImages(
                pathList = images,
                position = UploadRequest.Position.FEEDBACK
            ).getOrElse { error ->
                LogUtils.e(TAG, "图片上传失败", error)
                // Because getOrElse is inline, this return leaves uploadImages itself and reports
                // the failed batch upload as null.
                return null
            }

            // Map 的无序性问题，需要按原始顺序排列结果
            val sortedUrls = localPaths.mapNotNull { path ->
                uploadResults[path]
            }

            LogUtils.d(TAG, "图片上传成功，共 ${sortedUrls.size} 张")
            sortedUrls

        } catch (e: Exception) {
            LogUtils.e(TAG, "图片上传异常", e)
            null
        }
    }

    /**
     * 构建反馈描述内容
     *
     * @param state 当前的反馈状态
     * @return 去除首尾空白的反馈描述
     */
    private fun buildDescription(state: FeedbackUiState): String {
        // Returns the feedback text with surrounding whitespace trimmed, or an empty string when
        // the text is blank.
        val descriptionBuilder = StringBuilder()

        // 基础反馈内容
        if (state.feedbackContent.isNotBlank()) {
            descriptionBuilder.append(state.feedbackContent)
        }
        return descriptionBuilder.toString().trim()
    }

    /**
     * 上传日志文件
     *
     * @return 上传后的日志文件URL
     */
    private suspend fun uploadLog(): String? {
        // Returns the uploaded log URL, or null when export fails, upload fails or an exception is
        // thrown. submitFeedback treats null as a failure that does not stop submission.
        return try {
            // 在IO线程导出日志并压缩
             LogUtils.d(TAG, "开始导出和上传日志")

            // 导出日志到zip文件
            val exportResult = withContext(Dispatchers.IO) {
                // The export does file work, so it runs on Dispatchers.IO. The upload call after
                // it runs back on the calling dispatcher.
                LogExportUtils.exportAllLogsToZip(context, acceleratorSdkManager)
            }

            val logZipFile = exportResult.getOrNull()
            if (logZipFile == null) {
                LogUtils.e(TAG, "日志导出失败")
                return null
            }

            LogUtils.d(TAG, "日志导出成功: ${logZipFile.absolutePath}, 大小: ${logZipFile.length()} bytes")

            // 使用 ImageUploadUseCase 上传zip文件
            val uploadResult = imageUploadUseCase.uploadSingleImage(
                filePath = logZipFile.absolutePath,
                fileName = logZipFile.name,
                position = UploadRequest.Position.FEEDBACK
            )
            // onFailure and onSuccess only write logs. The value returned is the URL, or null if
            // the Result failed.
            uploadResult.onFailure { error ->
                LogUtils.e(TAG, "日志上传失败", error)
            }.onSuccess { url ->
                LogUtils.d(TAG, "日志上传成功: $url")
            }
            uploadResult.getOrNull()
        } catch (e: Exception) {
            LogUtils.e(TAG, "日志上传异常", e)
            null
        }
    }

    /**
     * 更新反馈类型
     */
    fun updateFeedbackType(type: FeedbackType) {
        // Changing the type also clears the acceleration subtype and the chosen app. This way a
        // subtype or game picked under one type is not sent with another.
        _uiState.value = _uiState.value.copy(
            selectedType = type,
            accelerationSubType = null,
            // 清除选中的应用
            selectedAppName = null,
            selectedAppIcon = null,
            gamePackageId = ""
        )
    }

    /**
     * 更新反馈内容
     */
    fun updateFeedbackContent(content: String) {
        // Text longer than 500 characters is ignored entirely, not cut short, so the previous text
        // stays. Accepted text also clears any content error.
        if (content.length <= 500) {
            _uiState.value = _uiState.value.copy(feedbackContent = content, contentError = null)
        }
    }

    /**
     * 更新加速问题子类型
     */
    fun updateAccelerationSubType(subType: AccelerationSubType) {
        _uiState.value = _uiState.value.copy(accelerationSubType = subType)
    }

    /**
     * 更新联系方式
     */
    fun updateContactInfo(contact: String) {
        _uiState.value = _uiState.value.copy(contactInfo = contact)
    }

    /**
     * 添加图片
     */
    fun addMedia() {
        // At the limit, an error is set and the picker is not opened. This keeps MAX_MEDIA_COUNT -
        // size at 1 or more inside executeGalleryOperation.
        if (_uiState.value.uploadedMedia.size >= MAX_MEDIA_COUNT) {
            _uiState.value = _uiState.value.copy(
                error = "最多只能上传${MAX_MEDIA_COUNT}张图片"
            )
        } else {
            executeGalleryOperation()
        }
    }

    /**
     * 删除图片
     */
    fun removeMedia(mediaPath: String) {
        // Removes every entry equal to mediaPath, so duplicate paths are all removed together.
        _uiState.value = _uiState.value.copy(
            uploadedMedia = _uiState.value.uploadedMedia.filter { it != mediaPath }
        )
        LogUtils.d(TAG, "删除图片: $mediaPath，剩余 ${_uiState.value.uploadedMedia.size} 张")
    }

    /**
     * 切换上传应用日志开关
     */
    fun toggleUploadAppLog() {
        // Flips the flag that submitFeedback checks before exporting and uploading the app log.
        _uiState.value = _uiState.value.copy(uploadAppLog = !_uiState.value.uploadAppLog)
    }

    /**
     * 提交反馈
     */
    fun submitFeedback() {
        // This snapshot is used for both checking and submitting. Edits made after this point are
        // not part of what gets sent.
        val currentState = _uiState.value

        // 根据反馈类型进行不同的验证
        when (currentState.selectedType) {
            // MISSING_GAME needs non-blank text of at least 10 characters and a chosen app. It is
            // checked in that order, and the first failure stops the submit.
            FeedbackType.MISSING_GAME -> {
                // 缺少游戏类型的验证逻辑
                val description = currentState.feedbackContent

                if (description.isBlank()) {
                    _uiState.value = _uiState.value.copy(contentError = "请描述你的问题")
                    return
                }

                // length counts UTF-16 characters. Nine Chinese characters give a length of 9 and
                // are rejected, and ten are accepted.
                if (description.length < 10) {
                    _uiState.value = _uiState.value.copy(contentError = "反馈内容至少需要10个字符")
                    return
                }

                // 验证是否选择了游戏应用
                if (currentState.selectedAppName == null) {
                    // A missing app is reported through error, not contentError. Unlike
                    // other types, MISSING_GAME does not require an acceleration subtype.
                    _uiState.value = _uiState.value.copy(error = "请选择要添加的游戏应用")
                    return
                }
            }

            else -> {
                // 其他类型的统一验证逻辑
                if (currentState.selectedType == FeedbackType.ACCELERATION) {
                    // For ACCELERATION, a missing subtype is reported before any problem with the
                    // text, even if the text is empty.
                    if (currentState.accelerationSubType == null) {
                        _uiState.value = _uiState.value.copy(contentError = "请选择具体问题类型")
                        return
                    }
                }

                // Every type except MISSING_GAME uses these text checks: the text must not be
                // blank and must be at least 10 characters.
                if (currentState.feedbackContent.isBlank()) {
                    _uiState.value = _uiState.value.copy(contentError = "请输入反馈内容")
                    return
                }

                if (currentState.feedbackContent.length < 10) {
                    _uiState.value = _uiState.value.copy(contentError = "反馈内容至少需要10个字符")
                    return
                }
            }
        }

        // 提交反馈
        viewModelScope.launch {
            try {
                // The busy state is built from the snapshot, and any earlier contentError is
                // cleared before the uploads start.
                _uiState.value = currentState.copy(
                    isSubmitting = true,
                    contentError = null
                )

                // 先上传图片
                val uploadedImageUrls = uploadImages(currentState.uploadedMedia)
                // Only a null result from uploadImages aborts the submit. An empty list, meaning
                // no images, lets it continue.
                if (uploadedImageUrls == null) {
                    // 图片上传失败
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        error = "图片上传失败"
                    )
                    return@launch
                }

                // 上传日志（如果用户选择上传）
                val uploadedLogUrl = if (currentState.uploadAppLog) {
                     // A failed log upload still lets the submit go on. It just results in a null
                     // logUrl.
                     uploadLog()
                } else {
                     null
                }
                // 如果日志上传失败，记录警告但不阻止反馈提交
                if (currentState.uploadAppLog && uploadedLogUrl == null) {
                   // This warning is written only when the user asked for a log and no URL came
                   // back.
                   LogUtils.w(TAG, "日志上传失败，但继续提交反馈")
                }

                // 准备API调用参数
                val from = currentState.feedbackInlet.code
                // problemType and the subtype's questionType are the numeric codes the API
                // expects. A missing subtype is sent as null.
                val problemType = currentState.selectedType.problemType
                // 构建问题描述
                val problemDescription = buildDescription(currentState)
                val questionType = currentState.accelerationSubType?.questionType
                // An empty URL list is sent as null rather than as an empty list.
                val images = uploadedImageUrls.takeIf { it.isNotEmpty() }

                // notifyUser is 1 when contact text is present and null otherwise. The contact
                // text itself is sent in the phone parameter.
                val notifyUser = if (currentState.contactInfo.isNotBlank()) 1 else null
                val contactInfo = currentState.contactInfo.takeIf { it.isNotBlank() }
                // A blank app name or package becomes null, so an empty value is never sent.
                val targetAppName = currentState.selectedAppName?.takeIf { it.isNotBlank() }
                val targetAppPkg = currentState.gamePackageId.takeIf { it.isNotBlank() }

                // 调用API提交反馈
                val apiResponse = accountRepository.addUserFeedback(
                    feedbackInlet = from,
                    feedbackProblemType = problemType,
                    description = problemDescription,
                    questionType = questionType,
                    imageVideoUrls = images,
                    contactInformationType = notifyUser,
                    phone = contactInfo,
                    gameName = targetAppName,
                    packageName = targetAppPkg,
                    logUrl = uploadedLogUrl,
                )

                // 上报用户提交反馈的结果
                val submitParams = AnalyticsManager.ParamsBuilder()
                // A feedback_id is added only when the response carries a record, which is the
                // case for a successful submit.
                val submitRecord: FeedbackRecord? = apiResponse.getOrNull()
                submitRecord?.let {
                    submitParams.putNumber("feedback_id", it.userFeedbackId)
                }
                // These analytics fields come from the live _uiState, not the snapshot, so they
                // show the form as it is when the event is recorded.
                _uiState.value.accelerationSubType?.let {
                    submitParams.putString("accel_issues", it.displayName)
                }
                AnalyticsManager.trackEvent(
                    "FeedbackSubmit",
                    submitParams
                        .putString("feedback_source", _uiState.value.feedbackInlet.displayName)
                        .putString("feedback_type", _uiState.value.selectedType.displayName)
                        .putBoolean("has_screenshot", _uiState.value.uploadedMedia.isNotEmpty())
                        .putNumber("feedback_length", _uiState.value.feedbackContent.length)
                        .putBoolean("has_log_files", _uiState.value.uploadAppLog)
                        .build()
                )

                val resultParams = AnalyticsManager.ParamsBuilder()
                val resultRecord: FeedbackRecord? = apiResponse.getOrNull()
                resultRecord?.let {
                    resultParams.putNumber("feedback_id", it.userFeedbackId)
                }
                // The error message is attached only when the response has one. feedback_result is
                // SUCCESS only for ApiResponse.Success.
                apiResponse.getErrorMessageOrNull?.let {
                    resultParams.putString("error_message", it)
                }
                AnalyticsManager.trackEvent(
                    "FeedbackSubmitResult",
                    resultParams
                        .putString("feedback_result", if (apiResponse is ApiResponse.Success) "SUCCESS" else "FAIL")
                        .build()
                )

                // On success the screen moves to FeedbackStage.SUCCESS and the unread badge is
                // refreshed. The checks below cannot match a Success, so execution simply falls
                // through them.
                if (apiResponse is ApiResponse.Success) {
                    // 成功后更新阶段并刷新反馈徽章
                    _uiState.value = _uiState.value.copy(
                        stage = FeedbackStage.SUCCESS,
                        isSubmitting = false
                    )
                    appMessenger.refreshFeedbackBadge()
                }

                // 处理业务错误
                if (apiResponse is ApiResponse.BizError) {
                    // A business error is shown on the form and also passed, with its server code,
                    // to the shared ApiResponse.errorListener if one is set.
                    val errorCode = apiResponse.errorCode
                    val errorMessage = apiResponse.getFormattedErrorMessage()

                    // 直接更新UI显示错误消息
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        error = errorMessage
                    )

                    // 通过 ApiResponse 的错误监听机制传递错误
                    ApiResponse.errorListener?.invoke(errorCode, errorMessage)
                    return@launch
                }

                // 处理未知错误
                if (apiResponse is ApiResponse.UnknownError) {
                    // An unknown error goes to the same listener with code -1, because it has no
                    // server code of its own.
                    val errorMessage = apiResponse.getFormattedErrorMessage()
                    // 统一处理其他错误类型
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        error = errorMessage
                    )
                    // 通过 ApiResponse 的错误监听机制传递错误
                    ApiResponse.errorListener?.invoke(-1, errorMessage)
                }

            } catch (e: Exception) {
                // Exceptions anywhere in the submit coroutine end the busy state and show a
                // generic network error.
                LogUtils.e(TAG, "提交反馈失败", e)
                _uiState.value = _uiState.value.copy(
                    isSubmitting = false,
                    error = "提交失败，请检查网络后重试"
                )
            }
        }
    }

    /**
     * 清除错误信息
     */
    fun clearErrorMessage() {
        // Called after the UI has shown the error, so the same message is not shown again on the
        // next state update.
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * 清除成功消息
     */
    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * 加入QQ群
     */
    fun joinQQGroup() {
        // The group join uses the customService setting read now, not the qqGroupNumber kept in
        // the form state.
        QQGroupJoinUtils.joinQQGroup(
            navigator,
            settingsPreferencesUseCase.appPropState.value.settings.customService
        )
    }

    /**
     * 设置入口来源
     *
     * @param inlet 入口枚举
     */
    fun setFeedbackInlet(inlet: FeedbackInlet) {
        // The inlet code is sent as feedbackInlet, and its display name is recorded as
        // feedback_source in analytics.
        _uiState.value = _uiState.value.copy(feedbackInlet = inlet)
    }

    /**
     * 设置预设的反馈类型
     * 根据外部传入的problemType和questionType来设置对应的分类
     * @param problemType 问题类型值
     * @param questionType 问题子类型值（可选）
     */
    fun setPresetTypes(problemType: Int?, questionType: Int?) {
        // Both codes are matched against the enum entries. If no FeedbackType matches, nothing
        // changes. If one matches, the subtype is overwritten even when it is null. For example, a
        // known problemType with questionType null clears any earlier subtype.
        val feedbackType = problemType?.let { type ->
            FeedbackType.entries.find { it.problemType == type }
        }

        val accelerationSubType = questionType?.let { qType ->
            AccelerationSubType.entries.find { it.questionType == qType }
        }

        if (feedbackType != null) {
            _uiState.value = _uiState.value.copy(
                selectedType = feedbackType,
                accelerationSubType = accelerationSubType
            )
            LogUtils.d(TAG, "设置预设类型: $feedbackType, 子类型: $accelerationSubType")
        }
    }


    /**
     * 导航到反馈历史页面
     */
    fun navigateToFeedbackHistory() {
        // Navigation only. The form state is left untouched.
        navigator.navigateToFeedbackHistory()
    }

    /**
     * 处理选中的应用结果
     * 从导航结果中获取用户选择的应用并方便处理后续业务
     */
    fun handleSelectedAppResult() {
        // Reads the app chosen on the app-picker screen. The package name is stored both as the
        // icon key and as gamePackageId.
        val selectedApp = navigator.getNavigationResult<AppScanUtils.AppInfo>("selected_app_name")
        selectedApp?.let { app ->
            _uiState.value = _uiState.value.copy(
                selectedAppName = app.appName,
                selectedAppIcon = app.packageName,
                gamePackageId = app.packageName,
            )
            // The stored result is cleared after use so that a later call does not apply the same
            // app again.
            navigator.clearNavigationResult("selected_app_name")
        }
    }

    /**
     * 选择已安装的应用
     */
    fun selectInstalledApp() {
        // An empty package id is passed as null, so the app picker opens with nothing preselected.
        val pkg = _uiState.value.gamePackageId
        val pkgPara = pkg.takeIf { it.isNotEmpty() }
        navigator.navigateToSelectInstalledApp(pkgPara)
    }

    /**
     * 移除选中的应用
     */
    fun removeSelectedApp() {
        // Clears the app fields, which MISSING_GAME requires before it will submit.
        _uiState.value = _uiState.value.copy(
            selectedAppName = null,
            selectedAppIcon = null,
            gamePackageId = ""
        )
    }

    companion object {
        private const val TAG = "FeedbackViewModel"
        /**
         * The most images one feedback can hold. Both the picker request and handleMediaSelection
         * enforce this limit.
         */
        private const val MAX_MEDIA_COUNT = 9
    }
}
