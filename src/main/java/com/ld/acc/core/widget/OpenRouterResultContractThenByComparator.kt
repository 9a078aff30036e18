package com.ld.acc.core.widget

import com.ld.acc.core.navigation.OpenRouterResultContract

/**
 * 二级排序比较器
 * @param <T> 需要比较的类型
 * @property thenBy 一级比较器
 */
class OpenRouterResultContractThenByComparator<T>(private val thenBy: Comparator<T>) : Comparator<T> {

    /**
     * 比较两个对象
     * @param a 第一个对象
     * @param b 第二个对象
     * @return 比较结果
     */
    override fun compare(a: T, b: T): Int {
        // The casts below run only on ties, so only tied elements must be
        // OpenRouterResultContract.
        val compare = thenBy.compare(a, b)

        return if (compare == 0) {
            // 一级比较相同时按 OpenRouterResultContract 的类名比较
            val aOpenRouter = a as OpenRouterResultContract
            val bOpenRouter = b as OpenRouterResultContract

            // Ties fall back to the fully qualified runtime class name; two instances of one class
            // still return 0.
            compareValues(aOpenRouter::class.java.name, bOpenRouter::class.java.name)
        } else {
            compare
        }
    }
}
