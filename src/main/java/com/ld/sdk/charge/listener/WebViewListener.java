package com.ld.sdk.charge.listener;

public interface WebViewListener {
    /**
     * 支付状态
     *
     * @param isShow 是否显示
     */
    void showLoading(boolean isShow, String url);

    /**
     * 调用支付宝
     *
     * @param tradeNo
     */
    void aliPay(String tradeNo);

    /**
     * 调用微信
     *
     * @param url
     */
    void wxPay(String url, String tradeNo);

    /**
     * 支付成功
     *
     * @param tradeNo
     */
    void paySuccess(String tradeNo);

    /**
     * 支付失败
     *
     * @param tradeNo
     */
    void payFail(String tradeNo);

    /**
     * 支付取消
     *
     */
    void payCancel();

    /**
     * 跳转用户中心
     *
     */
    void jumpUserCenter(String path);
}
