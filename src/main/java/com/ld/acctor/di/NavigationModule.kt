/*
 * Tells Hilt to supply AppNavigatorImpl wherever AppNavigator is injected.
 */
package com.ld.acctor.di

import com.ld.acc.core.navigation.AppNavigator
import com.ld.acctor.navigation.AppNavigatorImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class NavigationModule {

    @Binds
    @Singleton
    abstract fun bindAppNavigator(impl: AppNavigatorImpl): AppNavigator
}
