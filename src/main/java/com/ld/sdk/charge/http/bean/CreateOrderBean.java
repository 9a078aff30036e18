package com.ld.sdk.charge.http.bean;

/**
 * 创建订单结果：state 0 成功，url 为收银台地址
 */
public class CreateOrderBean {
    public int state;
    public String orderId;
    public String url;
}
