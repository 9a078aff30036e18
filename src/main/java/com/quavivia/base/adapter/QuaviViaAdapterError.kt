package com.quavivia.base.adapter

import com.quavivia.base.QuaviViaError

/**
 * 平台 adapter 上报的加速失败
 */
interface QuaviViaAdapterError : QuaviViaError
