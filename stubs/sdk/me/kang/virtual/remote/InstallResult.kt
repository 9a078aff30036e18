// Stand-in for the virtual-app engine's InstallResult (engine not rebuilt; the engine tree has its own copy).
package me.kang.virtual.remote

data class InstallResult(
    val isSuccess: Boolean,
    val packageName: String?,
    val errorMsg: String? = null,
    val isUpdate: Boolean? = null,
    val userId: Int,
    val versionCode: Long,
    val versionName: String?
)
