/*
 * Tells Hilt which concrete classes to inject for the account and config repository interfaces,
 * scoped to the singleton component so every injection point shares one instance of each.
 */
package com.ld.acc.core.data.di

import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.data.repository.impl.AccountRepositoryImpl
import com.ld.acc.core.data.repository.impl.ConfigRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {

    @Binds
    @Singleton
    abstract fun bindAccountRepository(
        impl: AccountRepositoryImpl
    ): AccountRepository

    @Binds
    @Singleton
    abstract fun bindConfigRepository(
        impl: ConfigRepositoryImpl
    ): ConfigRepository
}
