// Stand-in for the virtual-app engine's IUICallback (engine not rebuilt; the engine tree has its own copy).
package me.kang.vm.interfaces

interface IUICallback {
    fun getNotificationIcon(): Int
}
