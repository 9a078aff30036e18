/*
 * Adds this contract to the app-wide Hilt set of OpenRouterResultContract, so any injector of that
 * set receives it.
 */
package com.ld.acc.mine.navigation

import com.ld.acc.core.navigation.OpenRouterResultContract
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object RealNameAuthOpenRouterResultModule {
    /**
     * Binds the injected singleton into the set instead of as a single binding.
     */
    @Provides
    @IntoSet
    fun provideRealNameAuthOpenRouterResultContract(
        contract: RealNameAuthOpenRouterResultContract,
    ): OpenRouterResultContract = contract
}
