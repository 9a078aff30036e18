/*
 * Keeps the current user's UserBaseInfo in memory as a StateFlow and stores a copy as a JSON
 * string under one key of a preferences DataStore named "user", so it survives restarts.
 * initUserData reads that stored snapshot once, publishes it, and announces LogIn or Logout on a
 * SharedFlow. Every other writer builds a new value, emits it, and then persists it on the IO
 * dispatcher through updateUserBaseInfo. The query methods read the StateFlow value synchronously,
 * so before initUserData they see an empty UserBaseInfo.
 */
package com.ld.acc.core.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.data.module.AuthTokenModel
import com.ld.acc.core.data.module.User
import com.ld.acc.core.data.module.UserAccountInfo
import com.ld.acc.core.data.module.UserBaseInfo
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.getAppContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class UserStateManager @Inject constructor(
    val json: Json,
) : UserStateReader, UserStateWriter {
    private var initialized: Boolean = false
    private val TAG = "UserStateManager"
    private val PREFERENCE_KEY_ACCOUNT_USER_INFO = stringPreferencesKey(
        name = "key_account_user_info",
    )

    //  数据存储管理对象
    private val dataStore = DataStoreUtils.getPreferencesDataStore(
        getAppContext(),
        "user",
    )

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the value, and an event emitted while nobody collects is dropped rather than delivered
     * later.
     */
    private val _accountStatusShareFlow = MutableSharedFlow<AccountState>()

    override val accountStatusShareFlow = _accountStatusShareFlow.asSharedFlow()

    //  设置初始值
    private val _userBaseInfoStateFlow = MutableStateFlow(value = UserBaseInfo())
    override val userBaseInfoStateFlow = _userBaseInfoStateFlow.asStateFlow()

    /**
     * The in-memory state is reset before the stored key is removed, so readers see the logged-out
     * state even while the disk write is still pending.
     */
    private suspend fun clearUserBaseInfo() {
        _userBaseInfoStateFlow.emit(value = UserBaseInfo())
        // 删除账号信息
        withContext(context = Dispatchers.IO) {
            dataStore.edit { preferences ->
                preferences.remove(key = PREFERENCE_KEY_ACCOUNT_USER_INFO)
                LogUtils.d(
                    TAG,
                    "${PREFERENCE_KEY_ACCOUNT_USER_INFO.name} clearUserBaseInfo - key removed",
                )
            }
        }
    }

    /**
     * On success only the token, uid and platformToken of the SDK info are replaced; its other
     * fields and the user info are kept. The UserSdkManager.userInfoLocal check runs whether or
     * not the auto login succeeded.
     */
    override suspend fun autoLogin(isAutoLoginSuccess: Boolean, userSdkInfo: AuthTokenModel) {
        if (isAutoLoginSuccess) {
            // Example: if the state holds a user and old tokens, the copy keeps that user and
            // swaps in the three new token values, which updateUserBaseInfo then emits and
            // persists.
            _userBaseInfoStateFlow
                .value
                .copy(
                    userSdkInfo = _userBaseInfoStateFlow.value.userSdkInfo.copy(
                        token = userSdkInfo.token,
                        uid = userSdkInfo.uid,
                        platformToken = userSdkInfo.platformToken,
                    ),
                )
                .also {
                    updateUserBaseInfo(it)
                }

            //  自动登录，更新用户状态
            _accountStatusShareFlow.emit(AccountState.LogIn(_userBaseInfoStateFlow.value.userInfo, true))
        }

        // If ApiResponse.errorListener is unset, the safe call skips the notification.
        if (UserSdkManager.userInfoLocal == null) {
            //  通知未授权错误
            ApiResponse.errorListener?.invoke(ApiResponse.CODE_TOKEN_EXPIRED_LOCAL, "自动登录失败")
        }
    }

    override suspend fun initUserData() {
        // Only one snapshot is read. If reading fails, catch logs and emits empty preferences,
        // so the result falls back to an empty UserBaseInfo.
        val userBaseInfo = dataStore.data
            .catch { exception ->
                // dataStore.data 这个 Flow 可能会读取失败，需要处理异常
                LogUtils.e(TAG, "Error reading preferences.", exception)
                emit(emptyPreferences())
            }
            .map { preferences ->
                LogUtils.d(TAG, "initUserDataFlow fromJson: ${preferences.asMap().keys} ")
                // The default UserBaseInfo is returned in three cases: the key is absent, the
                // value is blank, or the JSON fails to decode. Only a decodable non-blank string
                // yields stored data.
                if (preferences.contains(PREFERENCE_KEY_ACCOUNT_USER_INFO)) {
                    val jsonString = preferences[PREFERENCE_KEY_ACCOUNT_USER_INFO] ?: ""
                    if (jsonString.isBlank()) {
                        // 如果 Preferences 里存的是空字符串，也返回默认值
                        LogUtils.d(TAG, "JSON string is blank, returning default UserBaseInfo")
                        UserBaseInfo()
                    } else {
                        try {
                            // 使用 json 实例解码 UserBaseInfo
                            json.decodeFromString<UserBaseInfo>(jsonString)
                        } catch (e: Exception) {
                            // 捕获解析异常
                            LogUtils.e(TAG, "Failed to decode UserBaseInfo from JSON: $jsonString", e)
                            // 返回一个默认的空的 UserBaseInfo，避免崩溃
                            UserBaseInfo()
                        }
                    }
                } else {
                    UserBaseInfo()
                }
            }.first()
        LogUtils.d(TAG, "${PREFERENCE_KEY_ACCOUNT_USER_INFO.name} initUserDataFlow : $userBaseInfo")

        // The state is published before the account event, so a collector reacting to LogIn
        // already sees the loaded info through userBaseInfo().
        _userBaseInfoStateFlow.emit(userBaseInfo)
        // 通知账号状态
        if (userBaseInfo.isLogin()) {
            // An empty userId is passed to analytics as null rather than as an empty string.
            AnalyticsManager.setUserId(userId = userBaseInfo.userInfo.userId.ifEmpty { null })
            _accountStatusShareFlow.emit(AccountState.LogIn(userBaseInfo.userInfo, loadedByLocal = true))
        } else {
            _accountStatusShareFlow.emit(AccountState.Logout)
        }
        // Set even when reading or decoding failed, since those paths fall back to an empty
        // UserBaseInfo.
        initialized = true
    }

    override fun isInitialized(): Boolean = initialized

    override fun isLogin() = _userBaseInfoStateFlow.value.isLogin()

    /**
     * Requires both a logged-in state and an exact string match on userId.
     */
    override fun isMe(userId: String) = isLogin() && userBaseInfo().userInfo.userId == userId

    /**
     * Analytics gets the SDK uid here, whereas initUserData uses userInfo.userId. The new
     * UserBaseInfo replaces the whole previous one, so earlier account info is not carried over.
     */
    override suspend fun logIn(user: User, userSdkInfo: AuthTokenModel) {
        AnalyticsManager.setUserId(userId = userSdkInfo.uid)
        updateUserBaseInfo(
            UserBaseInfo(
                userInfo = user,
                userSdkInfo = userSdkInfo,
            ),
        )
        // The LogIn event is emitted on the main dispatcher after the state has been persisted,
        // and is built without a loadedByLocal argument.
        withContext(context = Dispatchers.Main) {
            // 登录事件
            _accountStatusShareFlow.emit(
                value = AccountState.LogIn(
                    user = user,
                ),
            )
        }
    }

    /**
     * The Logout event goes out before the state is cleared, so a collector that reads
     * userBaseInfo() while handling it may still see the old user.
     */
    override suspend fun logout() {
        // 广播账号登出事件
        _accountStatusShareFlow.emit(value = AccountState.Logout)
        //  清空账号信息
        clearUserBaseInfo()
    }

    override fun platformToken(): String? {
        // A blank platform token is reported as null.
        return userBaseInfoStateFlow.value.userSdkInfo.platformToken.ifBlank { null }
    }

    override fun token(): String? {
        // Returns the token only when AuthTokenModel.hasToken accepts the stored SDK info;
        // otherwise returns null.
        return userBaseInfoStateFlow.value.userSdkInfo.takeIf(AuthTokenModel::hasToken)?.token
    }

    /**
     * Keeps the user and SDK info, replaces only the account info, then persists the whole object.
     */
    override suspend fun updateAccountInfo(accountInfo: UserAccountInfo) {
        _userBaseInfoStateFlow.value
            .copy(
                userAccInfo = accountInfo,
            )
            .also { updateUserBaseInfo(userBaseInfo = it) }
    }

    /**
     * Every writer in the class ends here. The value is emitted first, then encoded with the
     * injected Json and stored under the single key, replacing the previous string. The persisted
     * copy therefore lags the in-memory one until the edit finishes.
     */
    override suspend fun updateUserBaseInfo(userBaseInfo: UserBaseInfo) {
        _userBaseInfoStateFlow.emit(userBaseInfo)
        withContext(context = Dispatchers.IO) {
            dataStore.edit { preferences ->
                preferences[PREFERENCE_KEY_ACCOUNT_USER_INFO] =
                    json.encodeToString(value = userBaseInfo)
            }
        }
    }

    /**
     * Follows the same copy-then-persist path as updateAccountInfo, replacing only the user.
     */
    override suspend fun updateUserInfo(user: User) {
        _userBaseInfoStateFlow.value
            .copy(
                userInfo = user,
            )
            .also { updateUserBaseInfo(userBaseInfo = it) }
    }

    override fun userBaseInfo() = _userBaseInfoStateFlow.value

    override fun userId() = userBaseInfo().userInfo.userId

    /**
     * Runs block synchronously on the caller's thread, and only when the current state is logged
     * in. Otherwise it does nothing, and it is not re-run on a later login.
     */
    override fun whenLogin(block: () -> Unit) {
        if (isLogin()) {
            block.invoke()
        }
    }
}
