/*
 * Hilt entry point on the singleton component that lets code outside injection obtain the shared
 * AcceleratorSdkManager.
 */
package com.ld.acc.core.sdk.accelerator.di

import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Core 层初始化入口点
 * 用于从 Hilt 获取单例组件
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CoreInitEntryPoint {
    fun getAcceleratorSdkManager(): AcceleratorSdkManager
}
