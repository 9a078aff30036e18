package com.ld.acc.ui.component.shape

/**
 * 函数形式的 [LDRoundedParallelogramShape]，供以 getLDRoundedParallelogramShape() 调用的界面使用
 */
fun getLDRoundedParallelogramShape(): RoundedParallelogramShape = LDRoundedParallelogramShape
