/*
 * Pairs a method name with an operation name that defaults to the method.
 */
package com.ld.acc.core.widget

internal data class LegacyRoute(
  val method: String,
  val operation: String = method
)
