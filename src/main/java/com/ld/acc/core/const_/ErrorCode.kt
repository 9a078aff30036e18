/*
 * Groups integer error codes as compile-time constants for comparing result codes.
 */
package com.ld.acc.core.const_

object ErrorCode {

    const val CODE_ERROR_NOT_NAME_AUTHENTICATION = 3600
    const val CODE_ERROR_NOT_PREMIUM = 3601
    const val CODE_ERROR_TRIAL_AVAILABLE = 3604

}
