/*
 * Sends phone verification codes and keeps a separate observable send-and-countdown state for each
 * scene string. sendVerificationCode checks the scene's state and the phone format, marks the
 * state as sending and calls UserSdkManager. On success it launches startCountdown in the
 * application scope, which ticks the state down once per second and stores the end time in
 * DataStore under a scene-specific key. initializeCountdown reads that stored time back so an
 * unfinished countdown can resume, and getVerificationCodeState exposes the read-only flow that
 * callers observe.
 */
package com.ld.acc.base.domain.usecase

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import com.ld.acc.base.domain.model.VerificationCodeConstants
import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.ValidationUtils
import com.ld.acc.core.util.dataStore
import com.ld.acc.ui.R
import com.ld.sdk.account.entry.VerifyCodeType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 手机号验证码发送用例
 * 按场景隔离验证码状态，避免共享状态污染
 */
@Singleton
class SendVerificationCodeUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val applicationScope: CoroutineScope
) {
    // 按场景隔离的状态管理
    private val _stateMap = mutableMapOf<String, MutableStateFlow<VerificationCodeState>>()

    /**
     * 发送验证码
     * @param phoneNumber 手机号码
     * @param scene 使用场景，用于隔离状态
     * @param verifyCodeType 验证码类型
     */
    suspend fun sendVerificationCode(
        phoneNumber: String,
        scene: String,
        verifyCodeType: VerifyCodeType = VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS
    ): Result<Boolean> {
        // Creates the scene's state on first send, so a later getVerificationCodeState call for
        // that scene returns the same flow.
        val stateFlow = _stateMap.getOrPut(scene) { MutableStateFlow(VerificationCodeState()) }
        // Snapshot taken before isSending is set; both failure paths copy from it, so they restore
        // the pre-send fields with only the error changed.
        val currentState = stateFlow.value
        
        // 检查是否可以发送
        if (!currentState.canSend || currentState.isSending || currentState.isCountingDown) {
            // Checked before the phone format, so a busy or counting-down scene reports this error
            // even for a malformed number.
            return Result.failure(IllegalStateException("验证码发送过于频繁，请稍后再试"))
        }

        // 验证手机号格式
        if (!ValidationUtils.isValidPhoneNumber(phoneNumber)) {
            return Result.failure(IllegalArgumentException(context.getString(R.string.error_phone_format)))
        }

        // 开始发送
        stateFlow.value = currentState.copy(isSending = true, error = null)

        return try {
            // 使用 UserSdkManager 发送验证码
            val result = UserSdkManager.sendPhoneVerifyCode(phoneNumber, verifyCodeType)
            
            // The state is not touched on success; startCountdown clears isSending when it runs.
            if (result.isSuccess) {
                // 发送成功，开始倒计时
                applicationScope.launch {
                    // Launched in applicationScope rather than awaited, so the call returns right
                    // after the send and the countdown outlives the caller.
                    startCountdown(scene, VerificationCodeConstants.COUNTDOWN_SECONDS)
                }
                result
            } else {
                // 发送失败，更新错误信息
                val errorMsg = result.exceptionOrNull()?.message ?: "验证码发送失败，请重试"
                stateFlow.value = currentState.copy(
                    isSending = false,
                    error = errorMsg
                )
                result
            }
        } catch (e: Exception) {
            // 发生异常，更新错误信息
            val errorMsg = e.message ?: "验证码发送失败，请重试"
            // Exceptions thrown by the SDK call get the same state update as a failed result, then
            // are returned as a failed Result.
            stateFlow.value = currentState.copy(
                isSending = false,
                error = errorMsg
            )
            Result.failure(e)
        }
    }

    /**
     * 获取验证码发送状态流
     * @param scene 使用场景
     * @return 状态流
     */
    fun getVerificationCodeState(scene: String): StateFlow<VerificationCodeState> {
        // Calling this before any send creates a default state for the scene, which
        // sendVerificationCode then reuses.
        return _stateMap.getOrPut(scene) { MutableStateFlow(VerificationCodeState()) }.asStateFlow()
    }

    /**
     * 清除错误信息
     * @param scene 使用场景
     */
    fun clearError(scene: String) {
        // Unknown scenes are ignored here and in resetState; neither creates an entry.
        val stateFlow = _stateMap[scene]
        stateFlow?.let {
            val currentState = it.value
            it.value = currentState.copy(error = null)
        }
    }

    /**
     * 重置状态
     * @param scene 使用场景
     */
    fun resetState(scene: String) {
        val stateFlow = _stateMap[scene]
        stateFlow?.value = VerificationCodeState()
    }

    /**
     * 初始化倒计时
     * @param scene 使用场景
     */
    suspend fun initializeCountdown(scene: String) {
        val key = "verification_code_countdown_$scene"
        val count = try {
            val preferences = context.dataStore.data.first()
            // The value is an end time in epoch milliseconds; a missing value or a read error
            // becomes 0, which never passes the check below.
            preferences[longPreferencesKey(key)] ?: 0L
        } catch (e: Exception) {
            0L
        }
        val now = System.currentTimeMillis()
        
        if (count > now) {
            // Integer division drops the fraction, so 45,500 ms left becomes 45 seconds.
            val seconds = ((count - now) / 1000).toInt()
            applicationScope.launch {
                startCountdown(scene, seconds)
            }
        }
    }

    /**
     * 开始倒计时
     * @param scene 使用场景
     * @param seconds 倒计时秒数
     */
    private suspend fun startCountdown(scene: String, seconds: Int) {
        val stateFlow = _stateMap.getOrPut(scene) { MutableStateFlow(VerificationCodeState()) }
        val currentTime = System.currentTimeMillis()
        // Epoch-millisecond end time; for example, 60 seconds from 1,000,000 gives 1,060,000.
        val count = currentTime + seconds * 1000

        stateFlow.value = stateFlow.value.copy(
            isSending = false,
            countDown = seconds,
            canSend = false,
            error = null
        )

        val key = "verification_code_countdown_$scene"
        // Persisted under the same key initializeCountdown reads, so a restart can resume the
        // countdown.
        DataStoreUtils.put(context, key, count)

        // With seconds = 60, the first state shows 60, this loop shows 59 down to 1 one second
        // apart, and the final step shows 0 after one more second.
        for (i in (seconds - 1) downTo 1) {
            delay(1000)
            // Each tick keeps the current error, so an error cleared by clearError during the
            // countdown stays cleared.
            stateFlow.value = stateFlow.value.copy(
                isSending = false,
                countDown = i,
                canSend = false,
                error = stateFlow.value.error
            )
        }

        // 倒计时结束
        delay(1000)
        stateFlow.value = stateFlow.value.copy(
            isSending = false,
            countDown = 0,
            canSend = true,
            error = stateFlow.value.error
        )

        // Resets the stored end time so a later initializeCountdown starts nothing.
        DataStoreUtils.put(context, key, 0L)
    }

    /**
     * 验证验证码格式
     * @param code 验证码
     * @return 是否有效
     */
    fun isValidVerificationCode(code: String): Boolean {
        // Requires at least CODE_LENGTH characters, all digits; longer digit strings also pass.
        return code.length >= VerificationCodeConstants.CODE_LENGTH && code.all { it.isDigit() }
    }
}
