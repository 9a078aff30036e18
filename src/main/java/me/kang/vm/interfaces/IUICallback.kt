/*
 * Supplies a drawable resource ID for a notification icon.
 */
package me.kang.vm.interfaces

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
interface IUICallback {

    @DrawableRes
    fun getNotificationIcon(): Int
}
