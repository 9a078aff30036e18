/*
 * Measures work with Sentry transactions in two ways: inline wrappers that start a transaction,
 * run a block and finish it in one call, and keyed timed transactions whose start and end happen
 * in separate calls. Timed transactions wait in a shared concurrent map between
 * startTimedTransaction and either finishTimedTransaction or discardTimedTransaction. The call
 * that removes an entry is the one that finishes it, so a stored entry is finished once. A
 * finished transaction ends as OK or INTERNAL_ERROR, except a discarded one, which gets no status.
 */
package com.ld.monitor.tracker

import io.sentry.Hint
import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.util.concurrent.ConcurrentHashMap

/**
 * Transaction 性能追踪辅助类
 */
object TransactionHelper {

    /**
     * Pairs a started transaction with its start millis so that the ending call can derive the
     * duration.
     */
    data class TimedTransaction(
        val transaction: ITransaction,
        val startTimeMs: Long
    )

    /**
     * The capacity of 3 only sizes the map at first, and the map grows as needed; each ending call
     * takes its entry with remove(key), which is atomic, so two concurrent callers cannot both get
     * the same entry.
     */
    private val timedTransactions = ConcurrentHashMap<String, TimedTransaction>(3)

    /**
     * 将操作包裹在 Transaction 中执行
     *
     * @param name 事务名称
     * @param operation 操作类型
     * @param block 要执行的代码块
     * @return 代码块的返回值
     *
     * 代码块抛出的异常会被上报并重新抛出
     */
    inline fun <T> trackTransaction(
        name: String,
        operation: String,
        block: () -> T,
    ): T {
        val transaction = Sentry.startTransaction(name, operation)
        return try {
            val result = block()
            transaction.setStatus(SpanStatus.OK)
            result
        } catch (e: Exception) {
            // Only Exception subclasses are caught; an Error skips the status and the capture, but
            // the finally block still ends the transaction.
            transaction.setStatus(SpanStatus.INTERNAL_ERROR)
            transaction.setThrowable(e)
            // The exception is passed to Sentry.captureException with a new Hint and then rethrown.
            Sentry.captureException(e, Hint())
            throw e
        } finally {
            // Runs on every exit, including a non-local return from the inlined block, so the
            // transaction is always finished.
            transaction.finish()
        }
    }

    /**
     * Unlike the timed variants, null values are also passed to setData here.
     */
    inline fun <T> trackTransactionWithData(name: String, operation: String, data: Map<String, Any?>, block: () -> T): T {
        // Data is attached before the block runs, so it is present even when the block throws.
        val transaction = Sentry.startTransaction(name, operation)
        // 添加额外的标签数据，便于后续分析
        data.forEach { (key, value) ->
            transaction.setData(key, value)
        }
        return try {
            val result = block()
            transaction.setStatus(SpanStatus.OK)
            result
        } catch (e: Exception) {
            transaction.setStatus(SpanStatus.INTERNAL_ERROR)
            transaction.setThrowable(e)
            Sentry.captureException(e, Hint())
            throw e
        } finally {
            transaction.finish()
        }
    }

    /**
     * Overwrites any entry already under this key; null values in data are skipped.
     */
    fun startTimedTransaction(key: String, name: String, operation: String, data: Map<String, Any?> = emptyMap()) {
        val transaction = Sentry.startTransaction(name, operation)
        data.forEach { (k, v) -> if (v != null) transaction.setData(k, v) }
        timedTransactions[key] = TimedTransaction(transaction, System.currentTimeMillis())
    }

    /**
     * 结束一个已开始的 Transaction，自动计算耗时并追加数据
     * @return 耗时（毫秒），key 不存在时返回 null
     */
    fun finishTimedTransaction(
        key: String,
        isSuccess: Boolean,
        data: Map<String, Any?> = emptyMap(),
        throwable: Throwable? = null,
    ): Long? {
        // An unknown key, such as one already finished, returns null and touches nothing.
        val timed = timedTransactions.remove(key) ?: return null
        // A start at 5000 and an end at 5420 give 420, which is stored as duration_ms and
        // returned.
        val durationMs = System.currentTimeMillis() - timed.startTimeMs
        val transaction = timed.transaction
        transaction.setData("duration_ms", durationMs)
        data.forEach { (k, v) -> if (v != null) transaction.setData(k, v) }
        throwable?.let { transaction.setThrowable(it) }
        // The status depends only on isSuccess; a throwable is attached whatever that flag is.
        transaction.setStatus(if (isSuccess) SpanStatus.OK else SpanStatus.INTERNAL_ERROR)
        transaction.finish()
        return durationMs
    }

    fun discardTimedTransaction(key: String, data: Map<String, Any?> = emptyMap()) {
        // An unknown key returns quietly; unlike finishing, this marks the transaction discarded
        // and sets no status or throwable.
        val timed = timedTransactions.remove(key) ?: return
        val durationMs = System.currentTimeMillis() - timed.startTimeMs
        val transaction = timed.transaction
        transaction.setData("duration_ms", durationMs)
        transaction.setData("discarded", true)
        data.forEach { (k, v) -> if (v != null) transaction.setData(k, v) }
        transaction.finish()
    }

    /**
     * 在 Transaction 中创建子 Span（用于更细粒度的追踪）
     *
     * @param parentTransaction 父 Transaction
     * @param spanName 子 Span 名称
     * @param operation 操作类型
     * @return 子 Span 对象（记得在完成后调用 finish()）
     */
    fun startChild(parentTransaction: ITransaction, spanName: String, operation: String): ISpan {
        // Delegates straight to the parent; the returned span is not finished here.
        return parentTransaction.startChild(spanName, operation)
    }
}
