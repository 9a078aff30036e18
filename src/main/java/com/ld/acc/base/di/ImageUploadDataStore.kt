/*
 * Declares the Hilt qualifier that marks the image-upload cache's preferences DataStore.
 */
package com.ld.acc.base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ImageUploadDataStore
