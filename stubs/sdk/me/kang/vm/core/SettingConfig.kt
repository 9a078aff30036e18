// Stand-in for the virtual-app engine's SettingConfig (engine not rebuilt): the host app's settings for the engine.
package me.kang.vm.core

abstract class SettingConfig {
    abstract fun getMainPackageName(): String

    open fun isShowGmsApps(): Boolean = true
}
