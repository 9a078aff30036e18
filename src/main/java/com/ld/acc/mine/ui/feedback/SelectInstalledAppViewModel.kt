/*
 * Scans installed games once when the view model is created, keeps one entry per package name, and
 * publishes everything through a single StateFlow that each change replaces with a copy. The
 * package to preselect may arrive before or after loading finishes. setCurrentPackageName applies
 * it at once only when the list is non-empty; otherwise loadInstalledApps applies it when loading
 * completes. Searching always filters installedApps, so filteredApps is derived, not cumulative.
 * Choosing an app publishes it as a navigation result and goes back.
 */
package com.ld.acc.mine.ui.feedback

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.util.AppScanUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 已安装应用选择页面ViewModel
 */
@HiltViewModel
class SelectInstalledAppViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(SelectInstalledAppUiState())
    val uiState: StateFlow<SelectInstalledAppUiState> = _uiState.asStateFlow()
    
    /**
     * Kept so a package set before loading finishes can still be selected afterwards.
     */
    private var currentPackageName: String? = null
    
    /**
     * 设置当前页面的包名
     */
    fun setCurrentPackageName(packageName: String?) {
        currentPackageName = packageName
        // 如果应用列表已加载，立即查找并选中
        if (_uiState.value.installedApps.isNotEmpty()) {
            findAndSelectApp(packageName)
        }
    }
    
    /**
     * 根据包名查找并选中应用
     */
    private fun findAndSelectApp(packageName: String?) {
        if (packageName == null) {
            return
        }
        // Only an exact package-name match counts; if nothing matches, any previous selection is
        // left unchanged.
        val matchedApp = _uiState.value.installedApps.find { it.packageName == packageName }
        if (matchedApp != null) {
            _uiState.value = _uiState.value.copy(selectedApp = matchedApp)
        }
    }

    init {
        loadInstalledApps()
    }

    /**
     * 加载已安装的应用
     */
    private fun loadInstalledApps() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            try {
                val allApps = AppScanUtils.scanInstalledGames(context)
                // 根据包名去重，确保每个包名只出现一次
                val uniqueApps = allApps.distinctBy { it.packageName }.toList()

                // Both lists start as the full deduplicated list, then any query already typed is
                // applied; searches always filter from installedApps.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    installedApps = uniqueApps,
                    filteredApps = uniqueApps
                )
                // Reapplies a query typed while scanning was running. For example, "map" entered
                // mid-load narrows the freshly set full list instead of showing everything.
                performSearch(_uiState.value.searchQuery)
                // 加载完成后，如果已设置当前包名，立即查找并选中
                findAndSelectApp(currentPackageName)
            } catch (e: Exception) {
                // Scan failures only end loading and set an error; installedApps keeps whatever it
                // held before.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "加载失败：${e.message}"
                )
            }
        }
    }

    /**
     * 更新搜索关键词
     */
    fun updateSearchQuery(query: String) {
        _uiState.value = _uiState.value.copy(searchQuery = query)
        performSearch(query)
    }

    /**
     * 执行搜索
     */
    private fun performSearch(query: String) {
        // A blank query such as "  " shows every installed app.
        val filteredApps = if (query.isBlank()) {
            _uiState.value.installedApps
        } else {
            // Case-insensitive substring match on name or package, so "GAME" matches a package
            // ending in ".game".
            _uiState.value.installedApps.filter { app ->
                app.appName.contains(query, ignoreCase = true) ||
                app.packageName.contains(query, ignoreCase = true)
            }
        }

        _uiState.value = _uiState.value.copy(
            filteredApps = filteredApps
        )
    }

    /**
     * 清空搜索
     */
    fun clearSearch() {
        // Routed through updateSearchQuery so both searchQuery and filteredApps reset together.
        updateSearchQuery("")
    }

    /**
     * 选择应用并返回结果
     */
    fun selectApp(appInfo: AppScanUtils.AppInfo) {
        _uiState.value = _uiState.value.copy(selectedApp = appInfo)
        // 通过setNavigationResult返回选中的应用
        navigator.setNavigationResult(RESULT_KEY_SELECTED_APP, appInfo)
        // 返回上一页
        navigator.navigateBack()
    }

    companion object {
        /**
         * Although the key mentions a name, the value stored under it is the whole AppInfo object.
         */
        const val RESULT_KEY_SELECTED_APP = "selected_app_name"
    }
}
