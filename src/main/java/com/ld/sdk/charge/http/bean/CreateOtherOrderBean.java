package com.ld.sdk.charge.http.bean;

/**
 * 第三方支付下单结果：payInfo 为支付宝订单串或微信支付地址
 */
public class CreateOtherOrderBean {
    public String orderId;
    public String payChannelType;
    public String payInfo;
}
