/*
 * Shows a coupon dialog as one link of the dialog chain when the account has an unused coupon.
 * shouldShow asks the repository for coupons and keeps the first UNUSED one in the coupon field,
 * and process reads that field, so process depends on shouldShow having run first. Both dialog
 * buttons dismiss the dialog and then move the chain on, and a failure to show the dialog also
 * moves it on.
 */
package com.ld.acc.base.ui.dialog.chain

import com.ld.acc.base.ui.dialog.CouponDialog
import com.ld.acc.core.data.module.Coupon
import com.ld.acc.core.data.module.CouponType
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getOrNull
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CouponDialogHandler @Inject constructor(
    private val accountRepository: AccountRepository,
    appNavigator: AppNavigator
) : DialogChainHandler(appNavigator) {

    /**
     * Written by shouldShow and read by process; null means no unused coupon was found.
     */
    private var coupon: Coupon? = null
    override suspend fun shouldShow(): Boolean {
        return try {
            val response = accountRepository.getCoupons(1)
            if (response is ApiResponse.Success && response.getOrNull() != null) {
                // If the list holds a used coupon and then an unused one, the second is kept; if
                // every coupon is used, the result is null and shouldShow returns false.
                val couponInfo = response.data.firstOrNull { it.state == CouponType.UNUSED }
                coupon = couponInfo

                couponInfo != null
            } else {
                false
            }
        } catch (e: Exception) {
            // A failed request counts as nothing to show, so handle passes the request to the next
            // handler.
            false
        }
    }

    override suspend fun process() {
        val couponInfo = coupon ?: run {
            onNext() // 如果没有优惠券信息，继续下一个处理者
            return
        }

        try {
            appNavigator.navigateToCustomDialog(false) {
                CouponDialog(
                    coupon = couponInfo,
                    onUseClick = {
                        // 跳转到VIP页面并进入下一个处理者
                        appNavigator.navigateToVip()
                        // 确保关闭当前对话框并进入下一个处理者
                        appNavigator.dismissDialog()
                        CoroutineScope(Dispatchers.Main).launch {
                            // The suspending onNext is started in a new coroutine on the main
                            // dispatcher, after the dialog is dismissed.
                            onNext()
                        }
                    },
                    onDismiss = {
                        // 关闭当前对话框并进入下一个处理者
                        appNavigator.dismissDialog()
                        CoroutineScope(Dispatchers.Main).launch {
                            onNext()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            // 出错时也继续下一个处理者
            onNext()
        }
    }
}
