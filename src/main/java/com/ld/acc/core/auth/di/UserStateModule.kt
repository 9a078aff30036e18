package com.ld.acc.core.auth.di

import com.ld.acc.core.auth.UserStateManager
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.auth.UserStateWriter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * 用户状态模块
 * 绑定 UserStateManager 到 UserStateReader 和 UserStateWriter 接口
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class UserStateModule {
    
    /**
     * 绑定 UserStateReader 接口
     */
    @Binds
    abstract fun bindUserStateReader(
        userStateManager: UserStateManager
    ): UserStateReader
    
    /**
     * 绑定 UserStateWriter 接口
     */
    @Binds
    abstract fun bindUserStateWriter(
        userStateManager: UserStateManager
    ): UserStateWriter
}
