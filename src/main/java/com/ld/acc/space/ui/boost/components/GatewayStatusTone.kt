/*
 * Four tone levels for gateway status, declared as Neutral, Info, Warning and Error.
 */
package com.ld.acc.space.ui.boost.components

enum class GatewayStatusTone {
    Neutral,
    Info,
    Warning,
    Error,
}
