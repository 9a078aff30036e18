// Stand-in for the WeChat OpenSDK sign-in response (renamed package).
package wechatauth;

import wechatbase.WxBaseResp;

public class WxAuthResp extends WxBaseResp {

    public String code;
}
