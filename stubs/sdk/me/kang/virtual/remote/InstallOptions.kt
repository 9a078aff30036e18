// Stand-in for the virtual-app engine's InstallOptions (engine not rebuilt).
package me.kang.virtual.remote

data class InstallOptions(
    val allowTestOnly: Boolean = false,
    val updateStrategy: UpdateStrategy = UpdateStrategy.COMPARE_VERSION,
) {
    enum class UpdateStrategy { TERMINATE_IF_EXIST, FORCE_UPDATE, COMPARE_VERSION }
}
