/*
 * Builds a sample profile display. The first lambda renders ProfileContent with a fixed
 * ProfileUiState, and the second wraps that lambda in a Material Surface; both are var fields with
 * internal getters.
 */
package com.ld.acc.mine.ui.profile

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.ld.acc.core.data.module.User
import com.ld.acc.ui.component.LoadingState

object ComposableSingletonsProfileScreenKt {
    /**
     * loadingState is Success so the loaded content renders; all five callbacks are no-ops.
     */
    @JvmField
    var lambda_1: (@Composable () -> Unit) = {
        ProfileContent(
            ProfileUiState(
                user = User(
                    userId = "preview_user",
                    nickname = "\u9884\u89c8\u7528\u6237"
                ),
                nickName = "\u9884\u89c8\u7528\u6237",
                phoneNumber = "13312345678",
                loadingState = LoadingState.Success
            ),
            {},
            {},
            {},
            {},
            {}
        )
    }

    /**
     * 获取 lambda_1
     * @return 函数
     */
    internal fun getLambda_1(): (@Composable () -> Unit) {
        return lambda_1
    }

    /**
     * The wrapper reads lambda_1 only when it runs, so reassigning lambda_1 changes what it draws.
     * Surface supplies the background and content colors around the profile content.
     */
    @JvmField
    var lambda_2: (@Composable () -> Unit) = {
        Surface {
            lambda_1.invoke()
        }
    }

    /**
     * 获取 lambda_2
     * @return 函数
     */
    internal fun getLambda_2(): (@Composable () -> Unit) {
        return lambda_2
    }
}
