/*
 * Provides app-wide singleton bindings for image uploading: a preferences DataStore stored in its
 * own file named "image_upload" and tagged with the ImageUploadDataStore qualifier, and the
 * ImageUploadRepository, built from that store, the application context and an injected Json
 * instance. The qualifier keeps this DataStore separate from any other DataStore<Preferences>
 * binding, so the repository gets this cache store and no other.
 */
package com.ld.acc.base.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.ld.acc.base.data.repository.ImageUploadRepositoryImpl
import com.ld.acc.base.domain.repository.ImageUploadRepository
import com.ld.acc.core.util.DataStoreUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * 图片上传模块
 *
 * 为图片上传相关依赖提供依赖注入配置
 */
@Module
@InstallIn(SingletonComponent::class)
object ImageUploadModule {

    /**
     * 提供图片上传缓存DataStore实例
     *
     * 使用单独的DataStore文件"image_upload"来存储图片上传缓存
     *
     * @param context 应用程序上下文
     * @return 偏好设置DataStore实例
     */
    @Provides
    @Singleton
    @ImageUploadDataStore
    fun provideImageUploadDataStore(
        @ApplicationContext context: Context,
    ): DataStore<Preferences> =
        DataStoreUtils.getPreferencesDataStore(context, "image_upload")

    /**
     * 提供图片上传仓库实现
     *
     * 创建并提供图片上传仓库的实现类，
     * 依赖于应用上下文、数据存储和JSON序列化器
     *
     * @param context 应用程序上下文
     * @param dataStore 图片上传缓存数据存储
     * @param json JSON序列化器
     * @return 图片上传仓库实现实例
     */
    @Provides
    @Singleton
    fun provideImageUploadRepository(
        @ApplicationContext context: Context,
        @ImageUploadDataStore dataStore: DataStore<Preferences>,
        json: Json,
    ): ImageUploadRepository {
        // Both providers are @Singleton, so every injection site shares one repository backed by
        // the same DataStore file.
        return ImageUploadRepositoryImpl(context, dataStore, json)
    }
}
