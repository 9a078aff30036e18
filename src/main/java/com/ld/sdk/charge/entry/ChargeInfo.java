/*
 * Mutable, serializable holder for one payment: game, channel and user identity, the order and
 * product, role and server, and display and routing options. PayApiClient copies chosen fields
 * into request bodies, reads gameId, channel, sunChannel, appSecret and deviceId for signing, and
 * reads payHost for its base URL. dump lists fifteen of the fields as name:value lines.
 */
package com.ld.sdk.charge.entry;

import java.io.Serializable;

/**
 * 支付信息
 */

public class ChargeInfo implements Serializable {
    public String originalGameId;
    public String gameId;   //游戏的gameId
    public String channel;
    public String appSecret;
    public String uid;
    public String username;
    public String orderId;
    public String token;
    public String amount;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String productId;
    public String productDesc;
    public String productName;
    public boolean isHideCoupon = false; // 是否隐藏优惠券
    public boolean isHideLdBitPay = false; // 是否隐藏乐电币
    /**
     * Sent to the server under the names subChannel and subChannelId.
     */
    public String sunChannel;
    public boolean isYunGame = false;
    public String wxCode = "";
    /**
     * PayApiClient maps "2" and "4" to ALIPAY and any other value, including this default, to
     * WECHAT.
     */
    public String payWay = ""; //收银台支付方式
    public String orderCode = ""; // 订单二维码
    public String callbackUrl = ""; //  游戏回调地址
    public String attach = ""; //透传自定义参数
    /**
     * Boxed, so it can be null.
     */
    public Integer userCouponId;
    public boolean isYunPhonePay = false;
    /**
     * PayApiClient sends and signs with deviceId, not device_id.
     */
    public String deviceId;
    public String payHost;
    public String payH5Host; //H5收银台支付域名
    public int app_sdk_version; //SDK版本号
    public String device_id;

    public String dump() {

        StringBuffer sb = new StringBuffer();
        sb.append("gameId:" + gameId + "\n");
        sb.append("channel:" + channel + "\n");
        sb.append("sunChannel:" + sunChannel + "\n");
        sb.append("appSecret:" + appSecret + "\n");
        sb.append("uid:" + uid + "\n");
        sb.append("username:" + username + "\n");
        sb.append("orderId:" + orderId + "\n");
        sb.append("amount:" + amount + "\n");
        sb.append("productId:" + productId + "\n");
        sb.append("productDesc:" + productDesc + "\n");
        sb.append("productName:" + productName + "\n");
        sb.append("roleId:" + roleId + "\n");
        sb.append("roleName:" + roleName + "\n");
        sb.append("serverId:" + serverId + "\n");
        sb.append("serverName:" + serverName + "\n");
        return sb.toString();
    }
}
