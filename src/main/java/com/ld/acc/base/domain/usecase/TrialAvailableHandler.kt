/*
 * Wraps one of two trial-center actions as a no-argument callback. The callback shares a Compose
 * state, an error-handling use case and a mutable result box with its creator. The constructor
 * used fixes the mode, and invoke passes the same three objects to either the accelerate action or
 * the dismiss action.
 */
package com.ld.acc.base.domain.usecase

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class TrialAvailableHandler : Function0<Unit> {
    // 0: 第一个回调，1: 第二个回调
    val mode: Int
    val state: MutableState<TrialCenterState?>
    val errorHandlingUseCase: ErrorHandlingUseCase
    /**
     * The result is held in a box by reference, so anything written through it is seen by every
     * holder of the same box.
     */
    val resultRef: Ref.ObjectRef<Result<AdTrialRuleResultEntity?>?>

    /**
     * This argument order, with the use case before the ref, selects mode 0, the accelerate
     * action.
     */
    constructor(
        state: MutableState<TrialCenterState?>,
        errorHandlingUseCase: ErrorHandlingUseCase,
        resultRef: Ref.ObjectRef<Result<AdTrialRuleResultEntity?>?>,
    ) {
        mode = 0
        this.state = state
        this.errorHandlingUseCase = errorHandlingUseCase
        this.resultRef = resultRef
    }

    /**
     * The swapped order, with the ref before the use case, selects mode 1, the dismiss action.
     */
    constructor(
        state: MutableState<TrialCenterState?>,
        resultRef: Ref.ObjectRef<Result<AdTrialRuleResultEntity?>?>,
        errorHandlingUseCase: ErrorHandlingUseCase,
    ) {
        mode = 1
        this.state = state
        this.resultRef = resultRef
        this.errorHandlingUseCase = errorHandlingUseCase
    }

    override fun invoke() {
        when (mode) {
            0 -> ErrorHandlingTrialActions.onAccelerateClick(
                state = state,
                errorHandlingUseCase = errorHandlingUseCase,
                resultRef = resultRef,
            )
            else -> ErrorHandlingTrialActions.onDismissClick(
                state = state,
                errorHandlingUseCase = errorHandlingUseCase,
                resultRef = resultRef,
            )
        }
    }
}
