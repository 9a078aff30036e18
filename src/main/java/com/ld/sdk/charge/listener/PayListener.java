package com.ld.sdk.charge.listener;

/**
 * 充值结果：code 0 成功、1 失败、2 取消、3 跳转用户中心、1004 参数错误，-4 未实名等
 */
public interface PayListener {
    void callback(int code, String name, String orderId, String orderInfo, String msg);
}
