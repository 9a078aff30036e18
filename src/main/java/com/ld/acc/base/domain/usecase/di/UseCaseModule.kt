/*
 * Supplies the singleton component's application-wide coroutine scope and the two use cases that
 * Hilt builds for injection. Hilt obtains the comparator argument of the update-check use case
 * from the comparator provider in this module. Only the scope is marked singleton, so each
 * injection of either use case builds a new instance.
 */
package com.ld.acc.base.domain.usecase.di

import com.ld.acc.base.domain.usecase.CheckAppUpdateUseCase
import com.ld.acc.base.domain.usecase.VersionComparatorUseCase
import com.ld.acc.core.data.repository.AccountRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 用例依赖注入模块
 * 
 * 在单例组件中提供应用级协程范围及用例依赖项。
 */
@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    /**
     * 提供Singleton应用级协程范围。
     * 使用SupervisorJob确保子协程失败不影响其他子协程运行。
     *
     * @return ApplicationScope 应用级协程范围
     */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope {
        // Work launched here runs on the shared background thread pool of Dispatchers.Default, and
        // this module never cancels the scope.
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }


    /**
     * 提供CheckAppUpdateUseCase用例
     *
     * @param repository 账户仓库
     * @param versionComparator 版本比较用例
     * @return CheckAppUpdateUseCase 升级检查用例实例
     */
    @Provides
    fun provideCheckAppUpdateUseCase(
        repository: AccountRepository,
        versionComparator: VersionComparatorUseCase
    ): CheckAppUpdateUseCase {
        // Unscoped, so every injection point gets its own CheckAppUpdateUseCase wrapping the
        // singleton repository.
        return CheckAppUpdateUseCase(repository, versionComparator)
    }

    /**
     * 提供VersionComparatorUseCase用例
     *
     * @return VersionComparatorUseCase 版本比较用例实例
     */
    @Provides
    fun provideVersionComparatorUseCase(): VersionComparatorUseCase {
        // Needs no dependencies.
        return VersionComparatorUseCase()
    }
}
