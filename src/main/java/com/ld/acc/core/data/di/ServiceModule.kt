/*
 * Registers LocalInstalledGamesRepositoryImpl with Hilt as the singleton implementation of
 * LocalInstalledGamesRepository, so consumers depend only on the interface and share one app-wide
 * instance.
 */
package com.ld.acc.core.data.di

import com.ld.acc.core.data.repository.LocalInstalledGamesRepository
import com.ld.acc.core.data.repository.impl.LocalInstalledGamesRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ServiceModule {
    /**
     * 绑定本地已安装游戏仓库
     */
    @Binds
    @Singleton
    abstract fun bindLocalInstalledGamesRepository(impl: LocalInstalledGamesRepositoryImpl): LocalInstalledGamesRepository
}
