/*
 * Runs getInstalledApps with the given flag and rethrows any Exception as a
 * ServiceRuntimeException that keeps the cause and its message.
 */
package app.install

import app.install2.getInstalledApps
import errors.ServiceRuntimeException

class InstallAppsTask(private val flag: Boolean) {

    fun execute() = try {
        getInstalledApps(flag)
    } catch (exception: Exception) {
        throw ServiceRuntimeException("getInstallApps case:${exception.message}", exception)
    }
}
