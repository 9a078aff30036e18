/*
 * Intercepts getProfileConnectionState, rewrites the package name inside its AttributionSource
 * argument to the value of getPackageName2 before the call proceeds, and turns a SecurityException
 * from the real call into a 0 result.
 */
package hook.bluetooth

import android.content.AttributionSource
import app.hookmethod.NamedMethodHook
import app.hookmethod.getPackageName2
import app.locator.ServiceRegistry
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import log.LoggerProvider
import mirror.android.content.AttributionSourceS
import mirror.android.content.AttributionSourceStateS

class BluetoothStateHook : NamedMethodHook("getProfileConnectionState") {
    /**
     * Index of the AttributionSource in the call's arguments; a shorter list or another type there
     * leaves the call untouched and beforeInvoke returns false.
     */
    val sourceIndex: Int = 1

    override fun beforeInvoke(param: Any?, method: Method, vararg args: Any?): Boolean {
        // 使用反射获取 AttributionSource 参数并直接修改其 packageName 字段
        val _arg = if (sourceIndex in args.indices) args[sourceIndex] as? AttributionSource else null
        if (_arg != null) {
            ServiceRegistry.get<LoggerProvider>().logVerbose("BluetoothStub","hook ${method.name}")
            // The package name sits in the source's inner state object, reached through the mirror
            // field; if that field is unavailable nothing is rewritten, yet true is still
            // returned.
            AttributionSourceS.mAttributionSourceState?.get(_arg)?.let {
                AttributionSourceStateS.packageName[it] = getPackageName2()
            }
           return true
        }
        return false
    }

    override fun invokeOriginal(param: Any?, method: Method, vararg args: Any?): Any =
        kotlin.runCatching {
            // This return leaves invokeOriginal directly, so getOrElse runs only when invoke
            // throws; 0 equals BluetoothProfile.STATE_DISCONNECTED.
            return method.invoke(param,*args)
        }.getOrElse {
            if (it is InvocationTargetException && it.cause is SecurityException){
                return 0
            }
            throw it
        }

}
