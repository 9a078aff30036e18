/*
 * Holds the active language and its LocalizedText in two @Volatile fields, so a change made on one
 * thread is seen by readers on others. Both fields start from defaultLanguage(), and setLanguage
 * replaces both.
 */
package com.quavivia.base.i18n

import com.quavivia.base.LDConst
import com.quavivia.base.LDSdkLanguage

object TextLocalizer {
    @Volatile
    private var currentText: LocalizedText = textFor(defaultLanguage())

    @Volatile
    var currentLanguage: LDSdkLanguage = defaultLanguage()
        private set

    // A null language falls back to the default one; localized defaults in LDConst are refreshed afterwards.
    fun setLanguage(language: LDSdkLanguage?) {
        val normalizedLanguage = language ?: defaultLanguage()
        currentLanguage = normalizedLanguage
        currentText = textFor(normalizedLanguage)
        LDConst.refreshLocalizedDefaults()
    }

    val text: LocalizedText get() = currentText

    /**
     * The when has no else branch, so it must cover every LDSdkLanguage value, and a new language
     * needs a branch here.
     */
    private fun textFor(language: LDSdkLanguage): LocalizedText = when (language) {
        LDSdkLanguage.ZH_CN -> ChineseText
        LDSdkLanguage.EN -> EnglishText
    }

    /**
     * If fromCode does not recognize "zh-CN", English is used instead.
     */
    fun defaultLanguage(): LDSdkLanguage = LDSdkLanguage.fromCode("zh-CN") ?: LDSdkLanguage.EN
}
