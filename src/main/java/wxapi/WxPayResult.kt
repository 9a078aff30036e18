package wxapi

/**
 * 微信支付结果：errCode 0 成功，-2 用户取消，其他失败
 */
class WxPayResult(
    @JvmField val errCode: Int,
    @JvmField val errStr: String? = null,
)
