package com.ld.sdk.account.imagecompress;

/**
 * STS 授权接口的返回：code 200 时 data 里是临时凭证
 */
public class OSSAuthBean {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String Expiration;
    }
}
