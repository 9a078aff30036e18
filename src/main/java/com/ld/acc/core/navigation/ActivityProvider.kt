/*
 * Tracks the app's activities from lifecycle callbacks and holds each one only through a weak
 * reference, so it never keeps a destroyed screen alive. A created or resumed activity becomes
 * current. The stack of created activities lets destruction of the current one fall back to the
 * newest activity that is still live. Availability and the current activity's simple class name
 * are published as state flows, and the two private helpers always update them together. State
 * changes only through these callbacks and clear().
 */
package com.ld.acc.core.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
@StabilityInferred(parameters = 0)

class ActivityProvider @Inject constructor() : Application.ActivityLifecycleCallbacks {
    // 私有属性：保持可变状态
    private var _currentActivityRef: WeakReference<Activity>? = null
    private var _activityStack: MutableList<WeakReference<Activity>> = mutableListOf()

    // 公开的响应式状态流
    private val _isActivityAvailable = MutableStateFlow(false)
    val isActivityAvailable: StateFlow<Boolean> = _isActivityAvailable.asStateFlow()

    // 暴露Activity名称流
    private val _currentActivityName = MutableStateFlow<String?>(null)
    val currentActivityName: StateFlow<String?> = _currentActivityName.asStateFlow()

    /**
     * Prunes references whose activities were garbage-collected before counting; activities that
     * are finishing but not yet collected are still counted.
     */
    fun getActivityStackSize(): Int {
        // 预防性清理已失效的引用
        _activityStack.removeAll { it.get() == null }
        return _activityStack.size
    }

    fun getCurrentActivity(): Activity? {
        // The weak reference can still point at a finishing or destroyed activity, so those cases
        // yield null.
        return _currentActivityRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
    }

    fun isAvailable(): Boolean {
        return getCurrentActivity() != null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        _activityStack.add(WeakReference(activity))
        updateCurrentActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // 清理已失效的引用及被销毁的Activity
        _activityStack.removeAll {
            val other = it.get()
            other == null || other == activity
        }

        // 如果被销毁的是当前Activity，更新指向栈顶的新Activity
        if (_currentActivityRef?.get() == activity) {
            val newTopActivity = getTopActivity()
            if (newTopActivity != null) {
                updateCurrentActivity(newTopActivity)
            } else {
                clearCurrentActivity()
            }
        }
    }

    /**
     * Resuming makes an activity current again even if it was created earlier and is already in
     * the stack.
     */
    override fun onActivityResumed(activity: Activity) {
        updateCurrentActivity(activity)
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    // 内部辅助方法
    private fun updateCurrentActivity(activity: Activity) {
        _currentActivityRef = WeakReference(activity)
        _isActivityAvailable.value = true

        // 更新Activity名称流。
        _currentActivityName.value = activity.javaClass.simpleName
    }

    private fun clearCurrentActivity() {
        _currentActivityRef = null
        _isActivityAvailable.value = false

        // 清空名称流。
        _currentActivityName.value = null
    }

    private fun getTopActivity(): Activity? {
        // 从后往前查找，找到第一个有效的Activity作为栈顶
        for (i in _activityStack.lastIndex downTo 0) {
            val weakRef = _activityStack[i]
            val activity = weakRef.get()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                return activity
            } else {
                // 清理无效引用
                _activityStack.removeAt(i)
            }
        }
        return null
    }

    // 清理方法
    fun clear() {
        _activityStack.clear()
        clearCurrentActivity()
    }

    /**
     * Returns true when the action ran, and null when no usable activity exists or the action
     * threw; it never returns false.
     */
    fun executeWithActivity(action: (Activity) -> Unit): Boolean? {
        val activity = getCurrentActivity() ?: return null
        return try {
            action(activity)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
