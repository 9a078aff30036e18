/*
 * Marker annotation with no members, kept only in source and dropped during compilation.
 */
package com.ld.acc.core.widget

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class WebViewCacheMode
