package com.ld.sdk.charge.http.bean;

/**
 * 订单状态：payState 1 已支付，0 未支付
 */
public class QueryOrderBean {
    public String orderId;
    public int payState;

    public boolean isPaid() {
        return payState == 1;
    }
}
