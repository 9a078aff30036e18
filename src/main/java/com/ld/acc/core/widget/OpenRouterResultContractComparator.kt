package com.ld.acc.core.widget

import com.ld.acc.core.navigation.OpenRouterResultContract

/**
 * OpenRouter结果合同比较器
 * @param <T> 需要比较的类型
 */
class OpenRouterResultContractComparator<T> : Comparator<T> {

    /**
     * 比较两个对象
     * @param a 第一个对象
     * @param b 第二个对象
     * @return 比较结果
     */
    override fun compare(
        a: T,
        b: T,
    ): Int {
        // 按 OpenRouterResultContract 的 priority 比较
        val aOpenRouter = a as OpenRouterResultContract
        // Both casts throw ClassCastException for any element that is not an
        // OpenRouterResultContract.
        val bOpenRouter = b as OpenRouterResultContract

        // Ascending order: a smaller priority sorts first.
        return compareValues(aOpenRouter.priority, bOpenRouter.priority)
    }
}
