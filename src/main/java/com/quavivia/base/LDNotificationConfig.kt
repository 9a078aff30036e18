package com.quavivia.base

/**
 * 通知及其通知 channel 的配置。
 */
class LDNotificationConfig private constructor(private val builder: Builder) {
    /**
     * @return 通知的通知ID
     */
    @get:JvmName("notifyId")
    val notifyId: Int

    /**
     * @return 用于显示通知的通知 channel ID。
     */
    @get:JvmName("channelId")
    val channelId: String

    /**
     * @return 通知 channel 的名称。
     */
    @get:JvmName("channelName")
    val channelName: String

    /**
     * @return 通知 channel 的描述。
     */
    @get:JvmName("channelDescription")
    val channelDescription: String?

    /**
     * @return 此通知 channel 的重要程度。
     */
    @get:JvmName("channelImportance")
    val channelImportance: Int

    /**
     * Defaults: notify id 10, channel "torlaBex", importance 2, and LDConst name and description.
     */
    constructor() : this(Builder())

    /**
     * Values are copied at construction, so later setter calls on the same builder do not change
     * these fields.
     */
    init {
        notifyId = builder.notifyId
        channelId = builder.channelId
        // A null name or description falls back to the LDConst defaults.
        channelName = if (builder.channelName != null) builder.channelName!! else LDConst.DEFAULT_CHANNEL_NAME
        channelDescription = if (builder.channelDescription != null) builder.channelDescription!! else LDConst.DEFAULT_CHANNEL_DESC
        channelImportance = builder.channelImportance
    }

    /**
     * Prints the builder, which stays mutable, so the output reflects setter calls made after
     * build.
     */
    public override fun toString(): String {
        return "LDNotificationConfig{" +
                "builder=" + builder +
                '}'
    }

    /**
     * LDNotificationConfig 的构建器。
     */
    class Builder {
        internal var notifyId: Int = 10
        internal var channelId: String = "torlaBex"
        internal var channelName: String? = null
        internal var channelDescription: String? = null
        internal var channelImportance: Int = 2

        /**
         * @param id 要使用的通知 id。
         * @return 生成的构建器。
         */
        fun setNotifyId(id: Int): Builder {
            notifyId = id
            return this
        }

        /**
         * @param id 通知 channel 的 id。如果未指定，则使用默认值 torlaBex。
         * @return 生成的构建器。
         */
        fun setChannelId(id: String): Builder {
            channelId = id
            return this
        }

        /**
         * @param name 通知 channel 的名称。
         * 未设置时使用默认值（LDConst#DEFAULT_CHANNEL_NAME）。
         * @return 生成的构建器。
         */
        fun setChannelName(name: String): Builder {
            channelName = name
            return this
        }

        /**
         * @param desc 通知 channel 的描述。
         * 未设置时使用默认值（LDConst#DEFAULT_CHANNEL_DESC）。
         * @return 生成的构建器。
         */
        fun setChannelDescription(desc: String): Builder {
            channelDescription = desc
            return this
        }

        /**
         * 设置此 channel 的重要性
         * @param priority 重要程度。
         * @return 生成的 builder.
         */
        fun setChannelImportance(priority: Int): Builder {
            // Stored as given, with no range check.
            channelImportance = priority
            return this
        }

        /**
         * Uses the same fallbacks as init, so the text matches the values a built config would
         * hold.
         */
        override fun toString(): String {
            return "Builder{" +
                    "channelId=" + channelId +
                    ", channelName=" + (channelName ?: LDConst.DEFAULT_CHANNEL_NAME) +
                    ", channelImportance=" + channelImportance +
                    ", channelDescription=" + (channelDescription ?: LDConst.DEFAULT_CHANNEL_DESC) +
                    ", notifyId=" + notifyId +
                    '}'
        }

        /**
         * 创建 LDNotificationConfig。
         * @return 生成的配置。
         */
        fun build(): LDNotificationConfig {
            return LDNotificationConfig(this)
        }
    }
}
