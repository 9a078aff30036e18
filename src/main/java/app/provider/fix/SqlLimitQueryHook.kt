/*
 * Moves a " limit N" clause out of a sort-order string into the query-argument bundle before the
 * wrapped query runs. The rewrite happens only on SDK 25 or later, and only when both a sort order
 * and a bundle are supplied.
 */
package app.provider.fix

import android.content.ContentResolver
import android.database.Cursor
import android.os.Bundle
import app.compat.AndroidCompat
import app.locator.ServiceRegistry
import app.log.LoggerProvider
import app.market.MarketSyncHelper
import app.permission.VirtualLogger

class SqlLimitQueryHook(binder: Any) : BaseBinderProxy(binder) {
    override fun query(call: MarketSyncHelper, uri: String, sortOrder: String?, queryArgs: Bundle?): Cursor {
        if (AndroidCompat.isSdkAtLeast25() && queryArgs != null && sortOrder != null) {
            // Matching is case-sensitive: "date DESC limit 20" yields " limit 20", while "LIMIT
            // 20" is left unchanged.
            val regex = Regex("\\slimit\\s\\d+")
            val result = regex.find(sortOrder)
            val limit = result?.value

            if (!(limit.isNullOrEmpty())) {
                // This replaces every occurrence of the matched text, not only the first one.
                val replace = sortOrder.replace(limit, "")
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, replace)

                val split = limit.split(" ")
                // The last space-separated token is the digits, for example 20; digits beyond the
                // Int range make toInt throw.
                val num = split.last().toInt()

                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, num)

                ServiceRegistry.get<LoggerProvider>(LoggerProvider::class.java) as VirtualLogger
                VirtualLogger.logVerboseFormat(
                    "MediaProviderHook",
                    "sortOrder=$sortOrder, replace=$replace, limit=$num"
                )
            }
        }
        // The call runs whether or not the bundle was rewritten.
        return call.invokeMethod() as Cursor
    }
}
