// Stand-in for the virtual-app engine's GmsAccountHelper (engine and Google sign-in not rebuilt): it keeps the Google
// accounts it is given. Without a Google sign-in page, addAccount adds the account named in options
// (AccountManager.KEY_ACCOUNT_NAME) or the one the user enters on the sign-in page ([signInAccount], set by a test), and
// otherwise ends as cancelled by the user.
package me.kang.virtual.export

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.OperationCanceledException
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object GmsAccountHelper {

    private val accounts = CopyOnWriteArrayList<Account>()

    /** 用户在登录页输入的账号；为空时用户取消登录 */
    @Volatile
    var signInAccount: String? = null

    fun getAccounts(type: String): Array<Account> = accounts.filter { it.type == type }.toTypedArray()

    fun addAccount(
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?,
    ): AccountManagerFuture<Bundle> {
        val name = options?.getString(AccountManager.KEY_ACCOUNT_NAME) ?: signInAccount
        val future = if (name.isNullOrEmpty()) {
            DoneFuture<Bundle>(null, OperationCanceledException("用户取消"))
        } else {
            val account = Account(name, accountType)
            if (accounts.none { it == account }) accounts.add(account)
            DoneFuture(Bundle().apply {
                putString(AccountManager.KEY_ACCOUNT_NAME, name)
                putString(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            }, null)
        }
        deliver(future, callback, handler)
        return future
    }

    fun removeAccount(
        account: Account,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?,
    ): AccountManagerFuture<Bundle> {
        val removed = accounts.remove(account)
        val future = DoneFuture(Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, removed) }, null)
        deliver(future, callback, handler)
        return future
    }

    private fun deliver(future: AccountManagerFuture<Bundle>, callback: AccountManagerCallback<Bundle>?, handler: Handler?) {
        if (callback == null) return
        (handler ?: Handler(Looper.getMainLooper())).post { callback.run(future) }
    }

    /** 已完成的结果 */
    private class DoneFuture<T>(private val value: T?, private val error: Exception?) : AccountManagerFuture<T> {
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false
        override fun isCancelled(): Boolean = false
        override fun isDone(): Boolean = true
        override fun getResult(): T = error?.let { throw it } ?: value!!
        override fun getResult(timeout: Long, unit: TimeUnit?): T = getResult()
    }
}
