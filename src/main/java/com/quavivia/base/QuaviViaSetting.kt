/*
 * Carries the SDK's start-up options as read-only properties, built through the nested Builder.
 * Each setter stores one value and returns the same builder for chaining, and build passes the
 * builder to the private constructor, whose init copies every field across. Most fields are plain
 * copies, but allowedApplications is an unmodifiable view of the builder's own list and
 * localExtraParams is the map object the caller passed in, so later changes through either still
 * show in a built setting. The builder itself is kept so toString can print it.
 */
package com.quavivia.base

import com.quavivia.log.api.LDLoggerFactory
import java.util.Collections

class QuaviViaSetting private constructor(builder: Builder) {
    /**
     * Kept only for toString, which prints it.
     */
    private val builder: Builder

    @get:JvmName("appId")
    val appId: String?
    @get:JvmName("subAppId")
    val subAppId: String?
    @get:JvmName("xTenantId")
    val xTenantId: String?
    @get:JvmName("channelId")
    val channelId: String?
    @get:JvmName("subChannelId")
    val subChannelId: String?
    @get:JvmName("isTestMode")
    val isTestMode: Boolean?
    @get:JvmName("isFullLogEnabled")
    val isFullLogEnabled: Boolean
    /**
     * The same map object the caller gave setLocalExtraParams, or null if it was never set.
     */
    @get:JvmName("localExtraParams")
    val localExtraParams: Map<String, Any>?
    @get:JvmName("allowedApplications")
    val allowedApplications: List<String>
    @get:JvmName("isDebugMode")
    val isDebugMode: Boolean
    @get:JvmName("stderrLogPath")
    val stderrLogPath: String?
    @get:JvmName("sdkLanguage")
    val sdkLanguage: LDSdkLanguage?
    @get:JvmName("region")
    val region: QuaviViaRegion?
    @get:JvmName("loggerFactory")
    val loggerFactory: LDLoggerFactory?
    @get:JvmName("isForceKillExistVpn")
    val isForceKillExistVpn: Boolean

    init {
        this.builder = builder
        appId = builder.appId
        subAppId = builder.subAppId
        xTenantId = builder.xTenantId
        channelId = builder.channelId
        subChannelId = builder.subChannelId
        isTestMode = builder.testMode
        isDebugMode = builder.debugMode
        isFullLogEnabled = builder.fullLogEnabled
        isForceKillExistVpn = builder.isForceKillExistVpn
        localExtraParams = builder.localExtraParams
        // A view, not a copy: an addAllowedApplication call on the same builder after build also
        // shows here.
        allowedApplications = Collections.unmodifiableList(builder.allowedApplications)
        stderrLogPath = builder.stderrLogPath
        sdkLanguage = builder.sdkLanguage
        region = builder.region
        loggerFactory = builder.loggerFactory
    }

    /**
     * Settings with builder defaults: force-kill true, debug and full logging false, every other
     * property null and an empty allowed list.
     */
    constructor() : this(Builder())

    class Builder {
        internal var appId: String? = null
        internal var subAppId: String? = null
        internal var xTenantId: String? = null
        internal var channelId: String? = null
        internal var subChannelId: String? = null
        // Nullable, so an unset test mode stays null rather than false.
        internal var testMode: Boolean? = null
        internal var isForceKillExistVpn: Boolean = true
        internal var localExtraParams: MutableMap<String, Any>? = null
        internal var allowedApplications: MutableList<String> = mutableListOf<String>()
        internal var fullLogEnabled: Boolean = false
        internal var debugMode: Boolean = false
        internal var stderrLogPath: String? = null
        internal var sdkLanguage: LDSdkLanguage? = null
        internal var region: QuaviViaRegion? = null
        internal var loggerFactory: LDLoggerFactory? = null

        // Appends without checking, so duplicates and insertion order are kept.
        fun addAllowedApplication(app: String): Builder {
            allowedApplications.add(app)
            return this
        }

        // Each call makes a new setting, but all settings from one builder share its
        // allowed-applications list.
        fun build(): QuaviViaSetting = QuaviViaSetting(this)

        fun setAppId(appId: String) = apply { this.appId = appId }

        fun setChannelId(baseUrl: String) = apply { this.channelId = baseUrl }

        fun setDebugMode(debugMode: Boolean): Builder = apply {
            this.debugMode = debugMode
        }

        fun setForceKillExistVpn(forceKill: Boolean): Builder = apply {
            this.isForceKillExistVpn = forceKill
        }

        fun setFullLogEnabled(fullLogEnabled: Boolean): Builder = apply {
            this.fullLogEnabled = fullLogEnabled
        }

        // Stores the reference, not a copy.
        fun setLocalExtraParams(params: MutableMap<String, Any>): Builder = apply {
            this.localExtraParams = params
        }

        fun setLoggerFactory(factory: LDLoggerFactory): Builder = apply {
            this.loggerFactory = factory
        }

        fun setRegion(region: QuaviViaRegion): Builder = apply {
            this.region = region
        }

        fun setSdkLanguage(language: LDSdkLanguage): Builder = apply {
            this.sdkLanguage = language
        }

        // Accepts null, which clears a path set earlier.
        fun setStderrLogPath(path: String?) = apply { this.stderrLogPath = path }

        fun setSubAppId(appId: String) = apply { this.subAppId = appId }

        fun setSubChannelId(baseUrl: String) = apply { this.subChannelId = baseUrl }

        fun setTestMode(testMode: Boolean): Builder = apply {
            this.testMode = testMode
        }

        fun setXTenantId(xTenantId: String): Builder = apply {
            this.xTenantId = xTenantId
        }

        // Prints only the flags, language and region; ids, params, paths, allowed applications and
        // logger factory are left out, and debugMode appears under the label debugLog.
        override fun toString(): String {
            return "Builder{" +
                "testMode=" + testMode +
                ", debugLog=" + debugMode +
                ", fullLogEnabled=" + fullLogEnabled +
                ", isForceKillExistVpn=" + isForceKillExistVpn +
                ", sdkLanguage=" + sdkLanguage +
                ", region=" + region +
                '}'
        }
    }

    override fun toString(): String = "QuaviViaSetting{builder=$builder}"
}
