/*
 * Holds two process-wide lazy singletons: an IO coroutine scope for work that should outlive
 * single screens, and a ViewModelStore that this object exposes as its own ViewModelStoreOwner.
 * The ViewModelProvider is built on this object, so creating it reads viewModelStore and forces
 * the store into existence. ViewModels obtained here live as long as the store.
 */
package com.ld.acc.core.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.ld.acc.core.util.LogUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 应用程序级别的共享实例
 * 管理全局共享的协程作用域和ViewModel存储
 */
object ApplicationInstance : ViewModelStoreOwner {
    
    /**
     * 共享的IO协程作用域
     */
    private val ioApplicationScope: CoroutineScope by lazy {
        // The default lazy delegate is synchronized, so concurrent first callers still share one
        // scope.
        createIoApplicationScope()
    }
    
    /**
     * 共享的ViewModel存储
     */
    private val appViewModelStore: ViewModelStore by lazy {
        createAppViewModelStore()
    }
    
    /**
     * 共享的ViewModel提供者
     */
    private val viewModelProvider: ViewModelProvider by lazy {
        createViewModelProvider()
    }
    
    /**
     * 创建IO应用协程作用域
     */
    private fun createIoApplicationScope(): CoroutineScope {
        // With a SupervisorJob, one failing child does not cancel its siblings or the scope, and
        // the handler logs failures that launched coroutines leave uncaught.
        val supervisorJob = SupervisorJob()
        val dispatcher = Dispatchers.IO
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            LogUtils.e("ApplicationInstance", "IOApplicationScope:\n${exception.message}", exception)
        }
        return CoroutineScope(supervisorJob + dispatcher + exceptionHandler)
    }
    
    /**
     * 创建应用级ViewModel存储
     */
    private fun createAppViewModelStore(): ViewModelStore {
        return ViewModelStore()
    }
    
    /**
     * 创建ViewModel提供者
     */
    private fun createViewModelProvider(): ViewModelProvider {
        // The default factory is used, so each requested ViewModel class needs a no-argument
        // constructor.
        return ViewModelProvider(this)
    }
    
    /**
     * 获取应用级ViewModel
     */
    fun <VM : ViewModel> getApplicationViewModel(modelClass: Class<VM>): ViewModel {
        // Repeated calls with the same class return the same stored instance; the return type is
        // ViewModel, so callers cast it.
        return viewModelProvider.get(modelClass)
    }
    
    /**
     * 获取共享的IO协程作用域
     */
    fun getIOApplicationScope(): CoroutineScope {
        return ioApplicationScope
    }
    
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore
}
