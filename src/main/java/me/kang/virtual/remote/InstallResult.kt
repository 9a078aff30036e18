/*
 * Carries a package install outcome as a Parcelable across process boundaries, with the companion
 * building the success and failure forms.
 */
package me.kang.virtual.remote

import android.os.Parcelable
import androidx.annotation.Keep
import app.install.result.ErrorCode
import app.install.result.InstallResultFactory
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InstallResult(
    val isSuccess: Boolean,
    val packageName: String?,
    val errorMsg:String? = null,
    val isUpdate: Boolean? = null,
    val userId: Int,
    val versionCode: Long,
    val versionName: String?
) :Parcelable {
    companion object: InstallResultFactory(){
        /**
         * Hands off to the inherited failure builder; JvmOverloads also gives Java callers a form
         * that omits the message.
         */
        @JvmStatic
        @JvmOverloads
        fun makeFailed(err: ErrorCode,errMsg:String?=null) = failure(err,errMsg)

        /**
         * A success result always has a null error message.
         */
        @JvmStatic
        fun makeSuccess(packageName: String,
            isUpdate: Boolean,
            userId: Int,
            versionCode: Long,
            versionName: String?) = InstallResult(true,packageName,null,isUpdate,userId,versionCode,versionName)
    }
}
