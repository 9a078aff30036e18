package com.ld.sdk.charge.entry;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果：code 200 表示请求成功，dataBean.state 0 表示订单创建成功
 */
public class OrderBean {
    public int code;
    public String msg;
    @SerializedName("data")
    public DataBean dataBean;

    public static class DataBean {
        public int state;
        public String orderId;
        public String url;
    }
}
