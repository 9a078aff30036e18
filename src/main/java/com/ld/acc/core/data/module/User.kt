package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val userId: String = "",
    val avatar: String? = null,
    val phone: String? = null,
    val isBindPhone: Boolean? = null,
    val nickname: String? = null,
    val hadAuthRealName: Boolean = false,
    val isAdult: Boolean? = null,
    val isbindwxqq: Boolean = false,
    val thirdAccountList: List<ThirdAccount> = emptyList()
){
    /**
     * A user exists only when userId holds non-whitespace text, so the default empty id counts as
     * no user.
     */
    fun exits(): Boolean {
        return userId.isNotBlank()
    }

    /**
     * True once any linked third account reports isWechat; an empty list gives false.
     */
    fun hasBindWechat(): Boolean {
        thirdAccountList?.let {
            if (it.isEmpty()) return false
            for (data in it) {
                if (data.isWechat()) {
                    return true
                }
            }
        }
        return false
    }
}
