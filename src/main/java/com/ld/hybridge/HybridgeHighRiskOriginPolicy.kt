package com.ld.hybridge

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Required opt-in for origin policies that expose explicitly authorized capabilities to every
 * trusted host.
 */
@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR,
    message = "This origin policy exposes explicitly authorized capabilities to every trusted host.",
)
/**
 * Only functions can carry this marker; with Level.ERROR, callers that do not opt in fail to
 * compile.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
public annotation class HybridgeHighRiskOriginPolicy
