/*
 * Hilt module in the singleton component that binds AcceleratorService to MegaSdkServiceImpl, so
 * every injection of the interface receives one shared MegaSdkServiceImpl.
 */
package com.ld.acc.core.sdk.accelerator.di

import com.ld.acc.core.sdk.accelerator.impl.MegaSdkServiceImpl
import com.ld.acc.core.sdk.accelerator.interfaces.AcceleratorService
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AcceleratorSdkModule {
    @Singleton
    @Binds
    abstract fun bindAcceleratorService(sdkServiceImpl: MegaSdkServiceImpl): AcceleratorService
}
