// Stand-in for the WeChat OpenSDK sign-in request (renamed package).
package wxrequest;

import wxapi.WxBaseReq;

public class LoginRequest extends WxBaseReq {
}
