/*
 * Declares an empty-allowed singleton set of OpenRouterResultContract bindings for Hilt, so
 * injecting the set works even when no module contributes any element.
 */
package com.ld.acc.core.navigation.di

import com.ld.acc.core.navigation.OpenRouterResultContract
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds

@Module
@InstallIn(SingletonComponent::class)
internal abstract class NavigationModule {

    /**
     * 声明 OpenRouterResultContract 的 multibinding 集合, 允许为空。
     */
    @Multibinds
    abstract fun bindOpenRouterResultContracts(): Set<OpenRouterResultContract>
}
