// Stand-in for the WeChat OpenSDK base response (renamed package).
package wechatbase;

public class WxBaseResp {

    public int errCode;
}
