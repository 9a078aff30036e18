/*
 * Declares callbacks around a client app's startup, each receiving the package name, the process
 * name and the client Application or Context.
 */
package me.kang.vm.interfaces

import android.app.Application
import android.content.Context
import androidx.annotation.Keep

@Keep
interface IClientLifecycle {

    fun beforeApplicationCreate(packageName: String, processName: String, clientApplication: Application)

    fun afterApplicationCreate(packageName: String, processName: String, clientApplication: Application)

    fun beforeApplicationStart(packageName: String, processName: String, clientContext: Context)
}
