package com.brinonex.net;

/**
 * 长连接网关信息（由账号 SDK 的保活接口返回）。
 */
public class NetGatewayInfo {
    /**
     * 网关地址
     */
    public String ip;
    /**
     * 网关端口
     */
    public int port;
    /**
     * 连接令牌，确认消息里发给网关
     */
    public String token;
    /**
     * 设备密钥，作为设备id保存在连接配置里
     */
    public String rsaPrivateKey;
}
