package com.ld.acc.core.util

import android.content.Intent
import android.net.Uri
import com.ld.acc.core.navigation.AppNavigator

/**
 * 加入 QQ 群
 */
object QQGroupJoinUtils {

    /**
     * @param context 导航器，链接形式的群地址交给外部应用打开
     * @param key 群 key 或加群链接
     * @return 是否已拉起手 Q 或外部应用
     */
    fun joinQQGroup(context: AppNavigator, key: String): Boolean {
        if (key.isBlank()) {
            ToastUtils.showShortToast("进群链接为空")
            return false
        }
        if (key.startsWith("http://") || key.startsWith("https://")) {
            context.navigateToWeb(key, openExternal = true)
            return true
        }
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            getAppContext().startActivity(intent)
            true
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.showShortToast("未安装手Q或安装的版本不支持")
            false
        }
    }
}
