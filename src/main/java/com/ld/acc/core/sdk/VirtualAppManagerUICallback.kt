/*
 * Supplies the brand logo mipmap as the notification icon requested through IUICallback.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.R as R_2
import me.kang.vm.interfaces.IUICallback

class VirtualAppManagerUICallback : IUICallback {
    override fun getNotificationIcon(): Int {
        return R_2.mipmap.logobrand
    }
}
