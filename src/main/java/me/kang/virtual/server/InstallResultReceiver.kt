/*
 * Stores the "result" parcelable from an incoming bundle in slot zero of the shared array, then
 * opens the condition variable so a waiting thread can continue.
 */
package me.kang.virtual.server

import android.os.Bundle
import android.os.ConditionVariable
import android.os.ResultReceiver
import me.kang.virtual.remote.InstallResult

class InstallResultReceiver(@JvmField val results: Array<InstallResult?>, @JvmField val ready: ConditionVariable) : ResultReceiver(null) {
  override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
    // The loader is set first so the bundle can unparcel InstallResult.
    resultData?.classLoader = InstallResult::class.java.classLoader
    results[0] = resultData?.getParcelable<InstallResult>("result")!!
    ready.open()
  }
}
