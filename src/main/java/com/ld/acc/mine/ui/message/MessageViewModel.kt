/*
 * Holds the message screen's state in one MessageUiState flow and fills it from MockData after
 * fixed simulated delays. Construction starts a load. Refreshing, marking read, marking all read,
 * clearing and deleting each launch a coroutine in viewModelScope that waits, calls the matching
 * MockData method, and on a true result rewrites the local list and unread count to match. Load
 * and refresh failures go into loadingState, while the other actions write the error string and,
 * when bulk or delete actions succeed, a successMessage. The two clear methods reset those
 * one-shot texts.
 */
package com.ld.acc.mine.ui.message

import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.Message
import com.ld.acc.core.mock.MockData
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.ui.component.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 消息页面ViewModel基础实现
 * 提供基础的页面管理功能
 */
@HiltViewModel
class MessageViewModel @Inject constructor() : BaseViewModel() {
    
    /**
     * The single source of truth: every method replaces the whole snapshot through copy, and only
     * the read-only uiState view is exposed.
     */
    private val _uiState = MutableStateFlow(MessageUiState())
    val uiState: StateFlow<MessageUiState> = _uiState.asStateFlow()
    
    /**
     * Runs at construction, so the state moves to Loading as soon as the ViewModel exists and no
     * caller has to request the first load.
     */
    init {
        // 立即加载消息数据
        loadMessages()
    }

    fun onShareClick() {
    }
    
    /**
     * 刷新消息数据
     */
    fun refreshMessages() {
        // Refresh sets isRefreshing instead of LoadingState.Loading, so loadingState and the
        // current list stay as they are during the 1500 ms wait.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isRefreshing = true)
            
            try {
                // 模拟网络请求延迟
                delay(1500)
                
                // 重新加载数据
                val mockData = MockData.getMessages()
                
                // The state is read again after the delay rather than captured before it, so
                // fields changed by other coroutines in the meantime survive unless they are
                // overwritten here.
                _uiState.value = _uiState.value.copy(
                    messages = mockData.messages,
                    unreadCount = mockData.unreadCount,
                    hasMore = mockData.hasMore,
                    loadingState = LoadingState.Success,
                    isRefreshing = false,
                    error = null
                )
                
            } catch (e: Exception) {
                // The failure goes into loadingState, not the error string. Messages and
                // unreadCount keep their previous values.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error("刷新消息失败: ${e.message}", e),
                    isRefreshing = false
                )
            }
        }
    }
    
    /**
     * 加载消息数据（模拟）
     */
    fun loadMessages() {
        viewModelScope.launch {
            // Only error is cleared here; a pending successMessage survives a reload.
            _uiState.value = _uiState.value.copy(
                loadingState = LoadingState.Loading,
                error = null
            )
            
            try {
                // 模拟网络请求延迟
                delay(800)
                
                // 使用模拟数据
                val mockData = MockData.getMessages()
                
                _uiState.value = _uiState.value.copy(
                    messages = mockData.messages,
                    unreadCount = mockData.unreadCount,
                    hasMore = mockData.hasMore,
                    loadingState = LoadingState.Success,
                    error = null
                )
                
            } catch (e: Exception) {
                // On failure only loadingState changes, so any list from an earlier load stays in
                // the state alongside the Error.
                _uiState.value = _uiState.value.copy(
                    loadingState = LoadingState.Error("加载消息失败: ${e.message}", e)
                )
            }
        }
    }
    
    /**
     * 点击消息
     * @param message 被点击的消息
     */
    fun onMessageClick(message: Message) {
        // 如果消息未读，标记为已读
        if (!message.isRead) {
            // The check uses the isRead of the passed Message, not the copy in the state, so a
            // click on a message already shown as read launches nothing.
            markMessageAsRead(message.id)
        }
    }
    
    /**
     * 标记单个消息为已读
     * @param messageId 消息ID
     */
    fun markMessageAsRead(messageId: String) {
        // There is no in-progress flag and no early local update: the list changes only after the
        // 200 ms delay and a true result.
        viewModelScope.launch {
            try {
                // 模拟网络请求延迟
                delay(200)
                
                // 调用MockData的方法标记消息为已读
                val success = MockData.markMessageAsRead(messageId)
                
                // A false result changes nothing and sets no error, so the message stays
                // unread with no feedback.
                if (success) {
                    // 更新本地状态
                    val updatedMessages = _uiState.value.messages.map { message ->
                        if (message.id == messageId) {
                            // Matching is by id, so every entry sharing that id is marked.
                            message.copy(isRead = true)
                        } else {
                            message
                        }
                    }
                    
                    // 重新计算未读数量
                    val newUnreadCount = updatedMessages.count { !it.isRead }
                    
                    // The unread count is recounted from the updated list rather than decremented.
                    // For example, three messages with two unread and one of those marked give 1.
                    // An id not in the list leaves the count unchanged.
                    _uiState.value = _uiState.value.copy(
                        messages = updatedMessages,
                        unreadCount = newUnreadCount
                    )
                }
                
            } catch (e: Exception) {
                // This exception path writes error, not loadingState, so a loaded list stays in
                // Success.
                _uiState.value = _uiState.value.copy(
                    error = "标记已读失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * 标记所有消息为已读
     */
    fun markAllMessagesAsRead() {
        viewModelScope.launch {
            // The flag is set before the delay, and each of the three exits below clears it again.
            _uiState.value = _uiState.value.copy(isMarkingAllRead = true)
            
            try {
                // 模拟网络请求延迟
                delay(500)
                
                // 调用MockData的方法
                val success = MockData.markAllMessagesAsRead()
                
                if (success) {
                    // 更新本地状态：所有消息标记为已读
                    val updatedMessages = _uiState.value.messages.map { message ->
                        message.copy(isRead = true)
                    }
                    
                    // unreadCount is set straight to 0 instead of recounted, which agrees with the
                    // list because every entry was just copied with isRead = true.
                    _uiState.value = _uiState.value.copy(
                        messages = updatedMessages,
                        unreadCount = 0,
                        isMarkingAllRead = false,
                        successMessage = "已标记所有消息为已读"
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isMarkingAllRead = false,
                        error = "标记已读失败"
                    )
                }
                
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isMarkingAllRead = false,
                    error = "标记已读失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * 清空所有消息
     */
    fun clearAllMessages() {
        viewModelScope.launch {
            // As with marking all read, isClearingAll is set before the wait and cleared on
            // success, false and exception alike.
            _uiState.value = _uiState.value.copy(isClearingAll = true)
            
            try {
                // 模拟网络请求延迟
                delay(800)
                
                // 调用MockData的方法
                val success = MockData.clearAllMessages()
                
                if (success) {
                    // 更新本地状态：清空消息列表
                    _uiState.value = _uiState.value.copy(
                        messages = emptyList(),
                        unreadCount = 0,
                        isClearingAll = false,
                        successMessage = "所有消息已清空"
                    )
                } else {
                    // isClearingAll is reset on this path as well, so the list stays as it was and
                    // only the error is shown.
                    _uiState.value = _uiState.value.copy(
                        isClearingAll = false,
                        error = "清空消息失败"
                    )
                }
                
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isClearingAll = false,
                    error = "清空消息失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * 删除单个消息
     * @param messageId 消息ID
     */
    fun deleteMessage(messageId: String) {
        // No in-progress flag is set, so nothing in the state marks a delete as running during the
        // 300 ms wait.
        viewModelScope.launch {
            try {
                // 模拟网络请求延迟
                delay(300)
                
                // 调用MockData的方法
                val success = MockData.deleteMessage(messageId)
                
                if (success) {
                    // 更新本地状态：删除指定消息
                    val updatedMessages = _uiState.value.messages.filter { message ->
                        message.id != messageId
                    }
                    
                    // 重新计算未读数量
                    val newUnreadCount = updatedMessages.count { !it.isRead }
                    
                    // An id absent from the list still reaches this branch when MockData returns
                    // true, so the success text appears with the list unchanged. Four messages
                    // with one unread, deleting that unread one, leave three and a count of 0.
                    _uiState.value = _uiState.value.copy(
                        messages = updatedMessages,
                        unreadCount = newUnreadCount,
                        successMessage = "消息已删除"
                    )
                } else {
                    // A false result keeps the list and count and sets only the error text.
                    _uiState.value = _uiState.value.copy(
                        error = "删除消息失败"
                    )
                }
                
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    error = "删除消息失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * 清除错误消息
     */
    fun clearErrorMessage() {
        // Runs synchronously with no coroutine. It nulls only error, so a LoadingState.Error set
        // by loading or refreshing is not cleared here.
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    /**
     * 清除成功消息
     */
    fun clearSuccessMessage() {
        // Also synchronous. Because reloads keep successMessage, this is the only place that
        // removes it.
        _uiState.value = _uiState.value.copy(successMessage = null)
    }
}
