/*
 * Suspending wrapper that builds app-manage info from an InstalledAppInfo for the given activity
 * and user.
 */
package app.provider.proxy

import me.kang.virtual.ext.toAppManageInfo
import me.kang.virtual.remote.InstalledAppInfo
import me.kang.virtual.stub.PreShadowActivity

suspend fun appManageInfoTask(
    info: InstalledAppInfo,
    activity: PreShadowActivity,
    userId: Int
) = info.toAppManageInfo(activity, userId)
