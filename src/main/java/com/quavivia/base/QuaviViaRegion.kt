/*
 * Maps each region to the language QuaviVia uses when no SDK language is set.
 */
package com.quavivia.base

enum class QuaviViaRegion(val defaultLanguage: LDSdkLanguage) {
    DOMESTIC(LDSdkLanguage.ZH_CN),
    OVERSEA(LDSdkLanguage.EN)
}
