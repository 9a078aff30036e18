// Stand-in for the WeChat OpenSDK base request (renamed package).
package wxapi;

public class WxBaseReq {
}
