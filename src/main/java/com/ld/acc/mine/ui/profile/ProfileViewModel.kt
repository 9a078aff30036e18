/*
 * Backs the profile screen with one ProfileUiState flow, and every handler updates it by copying
 * the current value. Once onDependenciesReady runs, each login-state emission fills or clears the
 * profile fields, while a second coroutine runs auto-login and then a full user-info fetch. Click
 * handlers record analytics and then navigate, set a one-shot success message, or start a longer
 * flow. One flow picks a photo through MediaPicker, passes it to handleAvatarSelection and then to
 * uploadAvatar, and refreshes user info. The other binds WeChat and then does the same refresh.
 * LoadingUtils' overlay is dismissed on every exit of these flows, and error and successMessage
 * stay set until the UI clears them.
 */
package com.ld.acc.mine.ui.profile

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.User
import com.ld.acc.core.domain.usecase.FetchUserInfoUseCase
import com.ld.acc.core.navigation.ActivityProvider
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.loading.LoadingUtils
import com.ld.mediapicker.CropOptions
import com.ld.mediapicker.CropRule
import com.ld.mediapicker.MediaPicker
import com.ld.mediapicker.MediaRequests
import com.ld.mediapicker.MediaResult
import com.ld.mediapicker.PickedMedia
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The injected Context is the application context. It is used for the permission check and for
 * bindWx, so no Activity is held; the picker gets its Activity from activityProvider instead.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val activityProvider: ActivityProvider,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    /**
     * avatarRequest is built once and shared by both pick flows. The camera flow copies it with
     * onlyCamera = true, and the gallery flow uses it unchanged. handleAvatarSelection uploads
     * only localCachePath, the cache copy this request asks for.
     */
    companion object {
        private const val TAG = "ProfileViewModel"

        /** 头像选择：单张图片，裁剪为正方形并复制到缓存 */
        private val avatarRequest = MediaRequests.pickImage().copy(
            cropOptions = CropOptions(enabled = true, cropRule = CropRule.FixedAspectRect(1, 1)),
            copyToCache = true
        )
    }

    /**
     * Only this class writes the flow. viewModelScope runs on the main dispatcher, so each
     * read-copy-write below finishes before another coroutine's update runs.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        // Initialization starts at construction. The collectors themselves are set up in the
        // onDependenciesReady override below.
        startInitialization()
    }

    /**
     * Starts two independent coroutines in viewModelScope and returns without waiting for either
     * of them.
     */
    override suspend fun onDependenciesReady() {
        viewModelScope.launch {
            try {
                // Each emission first sets Loading with error cleared, then settles within the
                // same emission. When logged in, the fields come from userInfo and error is null.
                // When logged out, the fields are emptied and error holds the not-logged-in text.
                loginState.collect { userBaseInfo ->
                    _uiState.value = _uiState.value.copy(
                        loadingState = LoadingState.Loading,
                        error = null
                    )
                    if (userBaseInfo.isLogin()) {
                        updateUserProfile(userBaseInfo.userInfo)
                    } else {
                        // On logout every profile field is cleared, so nothing from the previous
                        // user stays on screen. The state is still Success, with the not-logged-in
                        // text carried in error.
                        _uiState.value = _uiState.value.copy(
                            user = null,
                            nickName = "",
                            avatar = "",
                            phoneNumber = "",
                            isRealNameVerified = false,
                            loadingState = LoadingState.Success,
                            error = "用户未登录"
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception from the collection ends the collector. The state then carries an
                // Error holding the message and the exception, and later login changes are no
                // longer reflected.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error("监听用户信息失败: ${e.message}", e)
                )
            }
        }

        viewModelScope.launch {
            // autoLogin is awaited before fetchAllUserInfoV2, so the full fetch starts only after
            // the login attempt's suspend call returns.
            UserSdkManager.autoLogin()
            fetchUserInfoUseCase.fetchAllUserInfoV2()
        }
    }

    /**
     * 加载用户资料
     */
    fun loadUserProfile() {
        viewModelScope.launch {
            try {
                // Reads a single snapshot and does not observe further changes. When logged out,
                // only loadingState and error change and the old fields are left as they are,
                // unlike the collector, which clears them.
                val userBaseInfo = loginState.value
                if (userBaseInfo.isLogin()) {
                    updateUserProfile(userBaseInfo.userInfo)
                } else {
                    _uiState.value = _uiState.value.copy(
                        loadingState = LoadingState.Success,
                        error = "用户未登录"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error("加载用户资料失败: ${e.message}", e)
                )
            }
        }
    }

    /**
     * 处理头像点击 - 显示头像选择弹窗
     */
    fun onAvatarClick() {
        AnalyticsManager.trackEvent("ProfileAvatarEditClick")
        // Only raises the flag. Both pick flows lower it again through
        // hideAvatarSelectionBottomSheet before the picker opens.
        _uiState.value = _uiState.value.copy(showAvatarSelectionBottomSheet = true)
    }

    /**
     * 隐藏头像选择弹窗
     */
    fun hideAvatarSelectionBottomSheet() {
        _uiState.value = _uiState.value.copy(showAvatarSelectionBottomSheet = false)
    }

    /**
     * 处理拍照选择
     */
    fun onCameraSelected() {
        // Only the current permission state is read here. Confirming the dialog runs the same
        // camera path as the granted case, and cancelling does nothing in this class.
        if (hasCameraPermission()) {
            executeCameraOperation()
        } else {
            // 权限不足，弹出提示对话框
            navigator.navigateToErrorDialogWithCallback(
                content = "雷电加速器想访问您的相机来上传和发送照片",
                confirmText = "确定",
                cancelText = "取消",
                onConfirm = { executeCameraOperation() }
            )
        }
    }

    /**
     * 处理相册选择
     */
    fun onGallerySelected() {
        executeGalleryOperation()
    }

    /**
     * 处理实名认证入口点击 - 根据认证状态跳转
     */
    fun onRealNameVerificationClick() {
        val currentUser = _uiState.value.user
        // Uses an == true test, so a null user (profile not loaded, or logged out) falls through
        // to analytics and navigation the same way as an unverified user.
        if (currentUser?.hadAuthRealName == true) {
            _uiState.value = _uiState.value.copy(
                successMessage = "您已完成实名认证"
            )
            return
        }

        AnalyticsManager.trackEvent(
            "RealNameAuthStart",
            AnalyticsManager.ParamsBuilder()
                .putString("trigger_source", "Profile")
                .build()
        )
        navigator.navigateToRealNameAuth()
    }

    /**
     * 处理昵称编辑入口点击 - 直接跳转到修改昵称页面
     */
    fun onNickNameClick() {
        AnalyticsManager.trackEvent("ProfileNicknameEditClick")
        navigator.navigateToNicknameModify()
    }

    /**
     * 处理手机号绑定/解绑点击
     */
    fun onPhoneNumberClick() {
        AnalyticsManager.trackEvent("PhoneNumberEditClick")
        // Reads userState, not _uiState. A null or false isBindPhone both lead to "bind", and only
        // true leads to "unbind".
        if (userState.userBaseInfo().userInfo.isBindPhone == true) {
            navigator.navigateToBindPhone("unbind")
        } else {
            navigator.navigateToBindPhone("bind")
        }
    }


    /**
     * 处理微信绑定按钮点击
     */
    fun onWeChatBindingClick() {
        val currentUser = _uiState.value.user
        // bind_status uses the same == true test as the branch below, so a null user is reported
        // as not bound.
        AnalyticsManager.trackEvent("WXBindClick", AnalyticsManager.paramsBuilder().putString("bind_status", if (currentUser?.isbindwxqq == true) "已绑定" else "未绑定").build())

        // Already bound: only a message is set. No SDK call is made and no overlay is shown.
        if (currentUser?.isbindwxqq == true) {
            _uiState.value = _uiState.value.copy(
                successMessage = "您已绑定微信"
            )
            return
        }

        viewModelScope.launch {
            try {
                // The flag is raised before the overlay appears, and every branch below, including
                // the catch, lowers it again.
                _uiState.value = _uiState.value.copy(
                    isBindingWeChat = true,
                    error = null
                )

                LoadingUtils.show()
                LogUtils.d(TAG, "开始绑定微信")

                // Failures arrive either as a failed Result, handled in the else branch, or as a
                // thrown exception, handled in the catch.
                val bindResult = UserSdkManager.bindWx(context)

                // failure_reason is an empty string on success, and on a failure whose exception
                // has no message.
                AnalyticsManager.trackEvent("WXBindResult", AnalyticsManager.paramsBuilder().putString("bind_result", if (bindResult.isSuccess) "SUCCESS" else "FAIL").putString("failure_reason", bindResult.exceptionOrNull()?.message ?: "").build())

                if (bindResult.isSuccess) {
                    LogUtils.d(TAG, "微信绑定成功")

                    // Both outcomes of the refresh report success, because the binding itself
                    // already succeeded. In both cases user is re-read from userState, and
                    // nickName, avatar and phoneNumber are left unchanged.
                    val fetchResult = fetchUserInfoUseCase.refreshUserInfo()
                    if (fetchResult.isSuccess) {
                        LogUtils.d(TAG, "用户信息刷新成功")
                        _uiState.value = _uiState.value.copy(
                            user = userState.userBaseInfo().userInfo,
                            isBindingWeChat = false,
                            successMessage = "微信绑定成功"
                        )
                    } else {
                        LogUtils.e(TAG, "用户信息刷新失败: ${fetchResult.exceptionOrNull()?.message}")

                        _uiState.value = _uiState.value.copy(
                            user = userState.userBaseInfo().userInfo,
                            isBindingWeChat = false,
                            successMessage = "微信绑定成功，但信息刷新失败"
                        )
                    }
                } else {
                    val error = bindResult.exceptionOrNull()
                    // Falls back to a fixed text when the Result carries no exception or its
                    // message is null.
                    val errorMessage = error?.message ?: "微信绑定失败"
                    LogUtils.e(TAG, "微信绑定失败: $errorMessage")

                    _uiState.value = _uiState.value.copy(
                        isBindingWeChat = false,
                        error = errorMessage
                    )
                }

                // One dismiss covers both branches, and the catch below has its own dismiss, so
                // the overlay never outlives this coroutine.
                LoadingUtils.dismiss()
            } catch (e: Exception) {
                LogUtils.e(TAG, "微信绑定异常", e)

                _uiState.value = _uiState.value.copy(
                    isBindingWeChat = false,
                    error = "微信绑定失败: ${e.message}"
                )

                LoadingUtils.dismiss()
            }
        }
    }

    /**
     * 下拉刷新用户信息
     */
    fun refreshUserProfile() {
        // Re-reads the cached login state through loadUserProfile. No network request is made on
        // this path.
        loadUserProfile()
    }

    /**
     * 清除成功消息
     */
    fun clearSuccessMessage() {
        // Messages stay in state until cleared, so the UI calls this after showing one.
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * 清除错误消息
     */
    fun clearErrorMessage() {
        // Also removes the not-logged-in text that the login-state handling puts in error.
        _uiState.value = _uiState.value.copy(error = null)
    }

    // ==================== 私有方法 ====================

    /**
     * 执行拍照操作
     */
    private fun executeCameraOperation() {
        // The Activity handed to this callback is what MediaPicker is launched from.
        activityProvider.executeWithActivity { activity ->
            viewModelScope.launch {
                try {
                    // suspendCoroutine below turns the picker's callback into a return value. The
                    // callback must resume exactly once: a second resume throws
                    // IllegalStateException, and with no resume this coroutine stays suspended.
                    hideAvatarSelectionBottomSheet()
                    // 通过 MediaPicker 拍照并裁剪，结果复制到缓存以取得本地路径
                    val result = suspendCoroutine { continuation ->
                        MediaPicker.pick(activity, avatarRequest.copy(onlyCamera = true)) { continuation.resume(it) }
                    }
                    when (result) {
                        is MediaResult.Success -> {
                            // 成功选择了媒体文件
                            val localMedia = result.firstOrNull ?: run {
                                // A Success with no first item is treated as a cancel. It is
                                // logged and ends the coroutine without changing state.
                                LogUtils.d(TAG, "用户取消了拍照")
                                return@launch
                            }

                            // 直接处理头像更新，不需要Activity引用
                            handleAvatarSelection(localMedia)
                        }

                        is MediaResult.Cancelled -> {
                            LogUtils.d(TAG, "用户取消了拍照")
                        }

                        is MediaResult.Error -> {
                            LogUtils.e(TAG, "拍照失败: ${result.error.message}")
                            // The picker's error message goes straight into error and may be null.
                            _uiState.value = _uiState.value.copy(
                                error = result.error.message
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Covers exceptions from the picker call and from handleAvatarSelection,
                    // although the latter catches its own exceptions.
                    LogUtils.e(TAG, "拍照操作异常", e)
                    _uiState.value = _uiState.value.copy(
                        error = "拍照失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * Same flow as executeCameraOperation, using avatarRequest unchanged. An empty Success returns
     * silently, without a log.
     */
    private fun executeGalleryOperation() {
        activityProvider.executeWithActivity { activity ->
            viewModelScope.launch {
                try {
                    hideAvatarSelectionBottomSheet()
                    val result = suspendCoroutine { continuation ->
                        MediaPicker.pick(activity, avatarRequest) { continuation.resume(it) }
                    }
                    when (result) {
                        is MediaResult.Success -> {
                            // 成功选择了媒体文件
                            val localMedia = result.firstOrNull ?: return@launch

                            // 直接处理头像更新，不需要Activity引用
                            handleAvatarSelection(localMedia)
                        }

                        is MediaResult.Cancelled -> {
                            LogUtils.d(TAG, "用户取消了相册选择")
                        }

                        is MediaResult.Error -> {
                            LogUtils.e(TAG, "相册选择失败: ${result.error.message}")
                            _uiState.value = _uiState.value.copy(
                                error = result.error.message
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "相册选择操作异常", e)
                    _uiState.value = _uiState.value.copy(
                        error = "相册选择失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 处理头像选择的内部逻辑
     * 这个方法只处理数据逻辑，不处理视图层操作（如关闭弹窗）
     */
    private suspend fun handleAvatarSelection(
        localMedia: PickedMedia
    ) {
        try {
            // The upload path comes only from the cache copy. A null or empty path sets an error
            // and returns before any upload, overlay or isUploadingAvatar change.
            val realPath: String? = localMedia.localCachePath
            val pathToUpload = realPath

            if (pathToUpload.isNullOrEmpty()) {
                LogUtils.e(TAG, "无法获取图片路径")
                _uiState.value = _uiState.value.copy(
                    error = "获取图片路径失败"
                )
                return
            }

            LogUtils.w(TAG, "压缩路径为空，使用原始路径: $pathToUpload")

            // 调用内部的头像上传方法
            uploadAvatar(pathToUpload)

        } catch (e: Exception) {
            // Resets isUploadingAvatar as well, in case the exception escaped after uploadAvatar
            // raised it.
            LogUtils.e(TAG, "处理头像选择异常", e)
            _uiState.value = _uiState.value.copy(
                isUploadingAvatar = false,
                error = "头像处理失败: ${e.message}"
            )
        }
    }


    /**
     * 检查拍照权限
     * 注意：这个方法只检查权限状态，不会请求权限
     */
    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查存储权限
     * Android 13+ 检查媒体权限，Android 12 及以下检查外部存储读取权限
     */
    private fun hasStoragePermission(): Boolean {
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
     * 更新用户资料
     */
    private fun updateUserProfile(user: User) {
        // Null fields become empty strings so the UI text fields are never null. Clearing
        // error also removes the not-logged-in text.
        _uiState.value = _uiState.value.copy(
            user = user,
            nickName = user.nickname ?: "",
            avatar = user.avatar ?: "",
            phoneNumber = user.phone ?: "",
            isRealNameVerified = user.hadAuthRealName,
            loadingState = LoadingState.Success,
            // 清除之前的错误信息
            error = null
        )
    }

    /**
     * 上传头像的内部方法
     * 这个方法不需要Context或Activity参数
     */
    private suspend fun uploadAvatar(imagePath: String) {
        try {
            // The overlay is shown first, and each of the three exits below (failed upload,
            // finished refresh, exception) dismisses it.
            LoadingUtils.show()
            LogUtils.d(TAG, "开始上传头像，路径: $imagePath")

            _uiState.value = _uiState.value.copy(
                isUploadingAvatar = true,
                error = null
            )

            // 1. 调用 SDK 上传头像（suspend 函数，返回 Result<String>）
            val uploadResult: Result<String> = UserSdkManager.uploadAvatar(imagePath)

            // 上传头像上报
            AnalyticsManager.trackEvent("ProfileAvatarUpdate", AnalyticsManager.ParamsBuilder().putString("update_result", if (uploadResult.isSuccess) "SUCCESS" else "FAIL").build())
            // Any failed Result stops here. The error takes the exception's message, or a fixed
            // fallback when it is null, and the overlay is dismissed before the return; without
            // that dismiss it would stay up.
            if (!uploadResult.isSuccess) {
                val msg = uploadResult.exceptionOrNull()?.message ?: "头像上传失败"
                LogUtils.e(TAG, "头像上传失败: $msg")
                _uiState.value = _uiState.value.copy(
                    isUploadingAvatar = false,
                    error = msg
                )
                LoadingUtils.dismiss()
                return
            }

            // 成功，获取头像 URL（可能为空）
            val url = uploadResult.getOrNull()
            LogUtils.d(TAG, "头像上传成功，URL: $url")

            // Both refresh outcomes set a successMessage, because the upload already succeeded.
            // The avatar field in this state is not set here.
            val result = fetchUserInfoUseCase.refreshUserInfo()
            if (result.isSuccess) {
                LogUtils.d(TAG, "用户信息刷新成功")
                _uiState.value = _uiState.value.copy(
                    isUploadingAvatar = false,
                    successMessage = "头像更新成功"
                )
            } else {
                LogUtils.e(TAG, "用户信息刷新失败: ${result.exceptionOrNull()?.message}")
                _uiState.value = _uiState.value.copy(
                    isUploadingAvatar = false,
                    successMessage = "头像上传成功，但信息刷新失败"
                )
            }

            LoadingUtils.dismiss()
        } catch (e: Exception) {
            LogUtils.e(TAG, "上传头像异常", e)
            _uiState.value = _uiState.value.copy(
                isUploadingAvatar = false,
                error = "头像上传失败: ${e.message}"
            )
            // Reached if the SDK call, the analytics call or the refresh throws. The flag is
            // lowered and the overlay dismissed, the same as on the other exits.
            LoadingUtils.dismiss()
        }
    }
}
