/*
 * Holds dialog data in one process-wide registry, keyed by string ids, across four concurrent
 * maps: button callbacks, header composables, annotated text and custom content. One side stores
 * an entry under an id, a dialog later reads it back by that id, and the cleanup methods remove it
 * when the dialog ends. Entries stay in the maps until a remove, cleanup or clear call drops them.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import java.util.concurrent.ConcurrentHashMap

object DialogDataManager {
    
    private val callbacks = ConcurrentHashMap<String, ErrorDialogCallbacks>()
    
    private val headerContents = ConcurrentHashMap<String, @Composable BoxScope.() -> Unit>()
    
    private val annotatedContents = ConcurrentHashMap<String, AnnotatedString>()

    private val customDialogContentMap = ConcurrentHashMap<String, @Composable BoxScope.() -> Unit>()
    
    fun registerCallbacks(id: String, callbacks: ErrorDialogCallbacks) {
        this.callbacks[id] = callbacks
    }
    
    fun getCallbacks(id: String): ErrorDialogCallbacks? {
        return callbacks[id]
    }
    
    fun removeCallbacks(id: String) {
        callbacks.remove(id)
    }

    /**
     * Passing null removes the entry, so a later get returns null instead of an older header.
     */
    fun setHeaderContent(id: String, headerContent: (@Composable BoxScope.() -> Unit)?) {
        if (headerContent != null) {
            headerContents[id] = headerContent
        } else {
            headerContents.remove(id)
        }
    }
    
    fun getHeaderContent(id: String): (@Composable BoxScope.() -> Unit)? {
        return headerContents[id]
    }
    
    fun removeHeaderContent(id: String) {
        headerContents.remove(id)
    }
    
    fun setAnnotatedContent(id: String, content: AnnotatedString) {
        annotatedContents[id] = content
    }
    
    fun getAnnotatedContent(id: String): AnnotatedString? {
        return annotatedContents[id]
    }
    
    fun removeAnnotatedContent(id: String) {
        annotatedContents.remove(id)
    }

    fun setCustomDialogContent(id: String, content: @Composable BoxScope.() -> Unit) {
        customDialogContentMap[id] = content
    }
    
    fun getCustomDialogContent(id: String): (@Composable BoxScope.() -> Unit)? {
        return customDialogContentMap[id]
    }
    
    /**
     * The removed lambda is returned, but its only caller ignores it.
     */
    private fun removeCustomDialogContent(id: String): (@Composable BoxScope.() -> Unit)? {
        return customDialogContentMap.remove(id)
    }

    /**
     * A null id does nothing; this is the only path that removes custom dialog content.
     */
    fun cleanupCustomDialog(contentId: String?) {
        contentId?.let { removeCustomDialogContent(it) }
    }

    // Removes both the callbacks and the header content registered under the same id
    fun cleanupDialog(id: String) {
        removeCallbacks(id)
        removeHeaderContent(id)
    }
        
    /**
     * Each non-null id is removed on its own, so the two ids may differ; for example, callbackId
     * "a" with headerContentId null removes only the callbacks under "a".
     */
    fun cleanupDialog(
        callbackId: String?,
        headerContentId: String?
    ) {
        callbackId?.let { removeCallbacks(it) }
        headerContentId?.let { removeHeaderContent(it) }
    }
    
    /**
     * The title, subtitle and body all live in the same annotatedContents map, so they need
     * distinct ids to avoid overwriting each other.
     */
    fun cleanupAnnotatedDialog(
        contentId: String,
        titleId: String?,
        subtitleId: String?,
        callbackId: String?,
        headerContentId: String?
    ) {
        removeAnnotatedContent(contentId)
        titleId?.let { removeAnnotatedContent(it) }
        subtitleId?.let { removeAnnotatedContent(it) }
        callbackId?.let { removeCallbacks(it) }
        headerContentId?.let { removeHeaderContent(it) }
    }
    
    /**
     * Clears the callback, header and annotated maps only.
     */
    fun clearAllData() {
        callbacks.clear()
        headerContents.clear()
        annotatedContents.clear()
    }
    
    fun getRegisteredCallbackCount(): Int = callbacks.size
    
    fun getRegisteredHeaderContentCount(): Int = headerContents.size
    
    fun getRegisteredAnnotatedContentCount(): Int = annotatedContents.size
    
    /**
     * Sums the three map sizes, so one id present in two maps counts twice; for example, "x" with
     * both callbacks and a header gives 2.
     */
    fun getTotalRegisteredCount(): Int {
        return callbacks.size + headerContents.size + annotatedContents.size
    }
    
    /**
     * Every handler is nullable and defaults to null.
     */
    data class ErrorDialogCallbacks(
        val onConfirm: (() -> Unit)? = null,
        val onCancel: (() -> Unit)? = null,
        val onDismiss: (() -> Unit)? = null
    )
}
