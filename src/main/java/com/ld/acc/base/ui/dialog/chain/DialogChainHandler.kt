/*
 * Base of a chain of dialog handlers. handle stops at the first handler whose shouldShow is true
 * and runs its process, and the rest of the chain runs only when that handler later calls onNext.
 */
package com.ld.acc.base.ui.dialog.chain

import com.ld.acc.core.navigation.AppNavigator

/**
 * 对话框链抽象处理者
 * 使用责任链模式，每个处理者负责一种对话框的显示逻辑
 */
abstract class DialogChainHandler(
    val appNavigator: AppNavigator
) {
    var nextHandler: DialogChainHandler? = null

    /**
     * 设置下一个处理者
     */
    fun setNext(handler: DialogChainHandler): DialogChainHandler {
        this.nextHandler = handler
        // Returning the argument lets a.setNext(b).setNext(c) link a to b and b to c, instead of
        // attaching both to a.
        return handler
    }

    /**
     * 处理请求，如果当前处理者不能处理，则传给下一个处理者
     */
    suspend fun handle(): Boolean {
        return if (shouldShow()) {
            process()
            true // 当前处理者处理了请求，链结束
        } else {
            nextHandler?.handle() ?: false // 继续传递给下一个处理者
        }
    }

    /**
     * 判断是否应该显示当前对话框
     * @return 如果应该显示当前对话框返回true
     */
    abstract suspend fun shouldShow(): Boolean

    /**
     * 处理对话框逻辑
     * 在这个方法中调用appNavigator.navigateToCustomDialog来显示对话框
     */
    abstract suspend fun process()

    /**
     * 继续处理后续流程
     * 子类在对话框交互完成后调用此方法
     */
    suspend fun onNext(forceStop: Boolean = false) {
        if (!forceStop) {
            nextHandler?.handle()
        }
    }
}
