/*
 * Keeps the name of the current page and a short list of earlier pages, oldest first, capped at
 * two entries, both exposed as StateFlows. onPageEnter pushes the old current page onto the list
 * and returns it as the new page's source. onPageExit pops back only when the page leaving is the
 * current one. replacePage, forceSetCurrentPage and clearHistory change the same two values
 * directly.
 */
package com.ld.acc.core.analytics.page

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 页面导航跟踪器
 *
 * 功能：
 * 1. 跟踪当前页面状态
 * 2. 提供页面来源访问方法
 * 3. 处理简单的页面进入/退出操作
 *
 * 注意：AppStateTracker已经有_isFirstPage标记，可以用来判断是否是应用启动后的第一个页面
 */
object PageNavigationTracker {
    private const val TAG = "PageNavigationTracker"

    // 最大历史记录深度
    private const val MAX_HISTORY_SIZE = 2

    /**
     * The last element is the most recent previous page, and it is what getCurrentPageSource
     * returns.
     */
    private val _pageHistory = MutableStateFlow<List<String>>(emptyList())
    val pageHistory: StateFlow<List<String>> = _pageHistory.asStateFlow()

    // 记录当前正在浏览的页面
    private val _currentPage = MutableStateFlow<String?>(null)
    val currentPage: StateFlow<String?> = _currentPage.asStateFlow()

    /**
     * 页面进入时调用
     *
     * @param pageName 页面名称
     * @return 前一个页面名称（如果有）
     */
    fun onPageEnter(pageName: String): String? {
        // 保存当前页面信息
        val currentHistory = _pageHistory.value.toMutableList()
        // This value is returned as the source even when it equals pageName.
        val activePage = _currentPage.value

        // 更新当前页面
        _currentPage.value = pageName

        // 将之前的页面压入历史栈
        if (activePage != null && activePage != pageName) {
            currentHistory.add(activePage)

            // 限制历史深度
            if (currentHistory.size > MAX_HISTORY_SIZE) {
                // For example, history [A, B], current C, enter D: C is added to give [A, B, C], A
                // is dropped to give [B, C], the current page becomes D, and C is returned.
                currentHistory.removeAt(0) // 移除最旧的记录
            }

            _pageHistory.value = currentHistory
        }

        // 返回之前的页面名称
        return activePage
    }

    /**
     * 页面退出时调用
     *
     * @param pageName 页面名称
     */
    fun onPageExit(pageName: String) {
        val currentPageName = _currentPage.value

        // 确保是退出当前页面
        if (currentPageName == pageName) {
            val currentHistory = _pageHistory.value.toMutableList()

            // 从历史栈弹出上一个页面
            if (currentHistory.isNotEmpty()) {
                // For example, history [B, C], current D, exit D: the current page becomes C and
                // the history becomes [B].
                val previousPage = currentHistory.removeLastOrNull()
                _currentPage.value = previousPage
                _pageHistory.value = currentHistory
            } else {
                // 如果没有历史记录，则清空当前页面
                _currentPage.value = null
            }
        }
    }

    /**
     * 获取当前页面的来源
     */
    fun getCurrentPageSource(): String? {
        val history = _pageHistory.value
        return if (history.isNotEmpty()) history.last() else null
    }

    /**
     * 检查是否是应用启动后的第一个页面
     * 注意这里只检查路由历史
     */
    fun isFirstPage(): Boolean = _pageHistory.value.isEmpty() && _currentPage.value == null

    /**
     * 获取页面路径
     */
    fun getNavigationPath(): String {
        val history = _pageHistory.value
        val current = _currentPage.value

        return if (history.isEmpty() && current == null) {
            "Empty"
        } else {
            // For example, history [B, C] and current D gives "B -> C -> D".
            val fullPath = history + listOfNotNull(current)
            fullPath.joinToString(" -> ")
        }
    }

    /**
     * 强制设置当前页面
     */
    fun forceSetCurrentPage(pageName: String) {
        // The page that was current is replaced without being pushed to the history.
        _currentPage.value = pageName
    }

    /**
     * 重置导航历史
     */
    fun clearHistory() {
        _pageHistory.value = emptyList()
        _currentPage.value = null
    }

    /**
     * 将当前页面及历史中最后一次出现的旧页面替换为新页面
     */
    fun replacePage(oldPageName: String, newPageName: String) {
        if (_currentPage.value == oldPageName) {
            _currentPage.value = newPageName
        }

        val currentHistory = _pageHistory.value.toMutableList()
        // Only the last match is replaced. For example, [A, A] with A replaced by N becomes [A,
        // N].
        val oldInHistory = currentHistory.lastIndexOf(oldPageName)
        if (oldInHistory != -1) {
            currentHistory[oldInHistory] = newPageName
            _pageHistory.value = currentHistory
        }
    }
}
