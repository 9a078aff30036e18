/*
 * AAYAxis subclass holding a tick count set once at construction.
 */
package com.ld.acc.space.ui.boost.components

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis

internal class TickAmountYAxis constructor(val tickAmount: Int) : AAYAxis()
