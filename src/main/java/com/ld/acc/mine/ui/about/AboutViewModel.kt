/*
 * Backs the About screen by keeping one AboutUiState in a StateFlow that the screen reads, loading
 * version data into it on creation and replacing it as update checks, messages and download
 * cancels happen. checkForUpdates sends the versionName that loadVersionInfo stored, so a check
 * started before loading finishes sends whatever the initial AboutUiState holds. onDebugClick
 * counts rapid taps and, at the threshold, opens a dialog with host version text and a copy
 * button. The remaining calls hand navigation to navigator or start a web activity from the
 * application context.
 */
package com.ld.acc.mine.ui.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.domain.usecase.CheckAppUpdateUseCase
import com.ld.acc.base.domain.usecase.CheckUpdateResult
import com.ld.acc.base.ui.dialog.VersionUpdateDialog
import com.ld.acc.base.ui.dialog.VersionUpdateInfo
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.net.download.DownloadStatus
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.sdk.AuthWebVeiwActivity
import com.ld.acc.core.util.AppVersionUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.ld.acc.core.net.download.DownloadManager
import dagger.Lazy

@HiltViewModel
class AboutViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val checkAppUpdateUseCase: CheckAppUpdateUseCase,
    private val downloadManager: Lazy<DownloadManager>
) : BaseViewModel() {
    
    // UI State
    private val _uiState = MutableStateFlow(AboutUiState())
    /**
     * Read-only view for collectors; every write below builds a new state with copy, so each
     * change replaces the whole value and unchanged fields carry over.
     */
    val uiState: StateFlow<AboutUiState> = _uiState.asStateFlow()
    
    // Debug click tracking
    private var debugClickCount = 0
    /**
     * Time of the previous debug tap in milliseconds; starting at 0 makes the first tap always
     * begin a new run.
     */
    private var lastClickTime = 0L
    /**
     * A run needs 15 taps, each no more than 1000 ms after the one before it.
     */
    private val debugClickThreshold = 15
    private val clickIntervalMs = 1000L
    
    /**
     * Runs on construction, so version loading starts as soon as the ViewModel exists.
     */
    init {
        // Load version information
        loadVersionInfo()
    }
    
    /**
     * Check for updates
     */
    fun checkForUpdates() {
        viewModelScope.launch {
            // Set before the suspending call and cleared again in each of the three result
            // branches below.
            _uiState.value = _uiState.value.copy(isCheckingUpdate = true)
            
            val currentVersion = _uiState.value.versionName
            // Suspends until the use case returns NeedUpdate, NoUpdateNeeded or Error.
            val result = checkAppUpdateUseCase(currentVersion)
            
            // A forced update passes allowDismissOnOutsideClick = false, so the dialog can only be closed through
            // its own onDismiss.
            when (result) {
                is CheckUpdateResult.NeedUpdate -> {
                    // Show update dialog
                    navigator.navigateToCustomDialog(allowDismissOnOutsideClick = !result.updateInfo.isForceUpdate()) {
                        // Null version, content or downloadUrl become empty strings; the title is
                        // fixed text.
                        val versionInfo = VersionUpdateInfo(
                            title = "发现新版本",
                            versionName = result.updateInfo.version ?: "",
                            description = result.updateInfo.content ?: "",
                            isForceUpdate = result.updateInfo.isForceUpdate(),
                            downloadUrl = result.updateInfo.downloadUrl ?: ""
                        )
                        VersionUpdateDialog(
                            updateInfo = versionInfo,
                            onDismissRequest = { 
                                navigator.dismissDialog()
                            }
                        )
                    }
                    
                    // Runs right after the dialog is requested; showImageUpdateDialog is only a
                    // state flag that remindLater clears and does not control the navigator dialog
                    // above.
                    _uiState.value = _uiState.value.copy(
                        isCheckingUpdate = false,
                        hasUpdate = true,
                        updateInfo = result.updateInfo,
                        showImageUpdateDialog = true
                    )
                }
                is CheckUpdateResult.NoUpdateNeeded -> {
                    _uiState.value = _uiState.value.copy(
                        isCheckingUpdate = false,
                        hasUpdate = false,
                        successMessage = "已是最新版本"
                    )
                }
                is CheckUpdateResult.Error -> {
                    // hasUpdate and updateInfo keep their previous values; only the flag and error
                    // change.
                    _uiState.value = _uiState.value.copy(
                        isCheckingUpdate = false,
                        error = result.error
                    )
                }
            }
        }
    }
    
    /**
     * Load version information
     */
    private fun loadVersionInfo() {
        viewModelScope.launch {
            // refresh calls this too, so loadingState returns to Loading on every reload.
            _uiState.value = _uiState.value.copy(loadingState = LoadingState.Loading)
            
            try {
                val versionName = AppVersionUtils.getVersionName()
                val versionCode = AppVersionUtils.getVersionCode()
                val packageName = AppVersionUtils.getPackageName()
                val fullVersionInfo = AppVersionUtils.getFullVersionInfo()
                
                // Update UI state
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Success,
                    versionName = versionName,
                    versionCode = versionCode,
                    packageName = packageName,
                    fullVersionInfo = fullVersionInfo
                )
                
            } catch (exception: Exception) {
                // Version fields keep their earlier values; a null exception message is printed as
                // the text null by string interpolation.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error("加载版本信息失败: ${exception.message}", exception)
                )
            }
        }
    }
    
    /**
     * Handle debug click: shows debug information after enough rapid clicks
     */
    fun onDebugClick() {
        val currentTime = System.currentTimeMillis()
        // Example: taps at 5000, 5900 and 6800 ms have gaps of 900, so the count reaches 3; a next
        // tap at 7801 has a gap of 1001 and resets the count to 1.
        if (currentTime - lastClickTime > clickIntervalMs) {
            debugClickCount=1
        } else {
            debugClickCount++
        }
        // Updated on every tap, so the limit applies between consecutive taps, not across the
        // whole run.
        lastClickTime = currentTime

        if ( debugClickCount >= debugClickThreshold) {
            // Show debug information
            showDebugInfo()
            // After the dialog opens the count restarts, so another full run of 15 taps is needed
            // to show it again.
            debugClickCount = 0
        }
    }
    
    /**
     * Show debug information
     */
    private fun showDebugInfo() {
        // The same string is shown in the dialog and copied by the confirm action.
        val debugInfo = Host.getVersionInfo(userState.userId())
        
        // allowDismissOnOutsideClick = false means the user must press copy or close to leave the dialog.
        navigator.navigateToErrorDialogWithCallback(
            content = debugInfo,
            title = "Message",
            confirmText = "复制",
            cancelText = "关闭",
            allowDismissOnOutsideClick = false,
            onConfirm = {
                copyToClipboard(debugInfo)
            }
        )
    }
    
    /**
     * Copy text to clipboard
     */
    private fun copyToClipboard(text: String) {
        try {
            // A clipboard failure is shown through error instead of being thrown to the
            // caller.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label is fixed; only the text argument is user data.
            val clip = ClipData.newPlainText("Message", text)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showShortToast("已复制到剪切板")
        } catch (exception: Exception) {
            _uiState.value = _uiState.value.copy(
                error = "复制失败: ${exception.message}"
            )
        }
    }
    
    /**
     * Open official website
     */
    fun openOfficialWebsite() {
        // No title is passed here, unlike onThirdList.
        navigator.navigateToWeb(url = AppConstance.officialWebsite)
    }
    
    fun viewAppRegistration() {
    }
    
    /**
     * User Privacy Policy
     */
    fun onUserPrivacy() {
        // The flag is needed because context is the application context, and starting an activity
        // from a non-activity context without it throws; the url and a display name go along as
        // extras.
        context.startActivity(Intent(context, AuthWebVeiwActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("url", com.ld.acc.core.const_.AppConstance.urlAppPrivacy)
            putExtra("name", "隐私政策")
        })
    }
    
    /**
     * User Agreement
     */
    fun onUserProtocol() {
        // Same launch as onUserPrivacy, with the agreement URL and name instead.
        context.startActivity(Intent(context, AuthWebVeiwActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("url", com.ld.acc.core.const_.AppConstance.urlAppProtocol)
            putExtra("name", "用户协议")
        })
    }
    
    /**
     * Third party info list
     */
    fun onThirdList() {
        val url = AppConstance.urlThirdPrivacyList
        // The page title comes from string resources through getAppContext rather than the
        // injected context.
        val title = getAppContext().getString(R.string.settings_third_party_info)
        navigator.navigateToWeb(url, title)
    }
    
    /**
     * Refresh version information
     */
    fun refresh() {
        // Reruns the full load, including the Loading state.
        loadVersionInfo()
    }
    
    /**
     * Clear error message
     */
    fun clearErrorMessage() {
        // Only error is cleared; successMessage and the other fields stay.
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    /**
     * Clear success message
     */
    fun clearSuccessMessage() {
        _uiState.value = _uiState.value.copy(successMessage = null)
    }
    
    fun showImageUpdateDialog() {
    }
    
    fun cancelApkDownload() {
        // The DownloadManager is created on the first get() and the same instance is returned
        // after that; state is then reset to IDLE with progress 0 whatever the manager did.
        downloadManager.get().cancelApkDownload()
        _uiState.value = _uiState.value.copy(
            downloadStatus = DownloadStatus.IDLE,
            downloadProgress = 0f
        )
    }
    
    /**
     * Remind later
     */
    fun remindLater() {
        // Clears only the flag; hasUpdate and updateInfo stay so the update remains known.
        _uiState.value = _uiState.value.copy(showImageUpdateDialog = false)
    }

}
