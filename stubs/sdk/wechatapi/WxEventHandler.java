// Stand-in for the WeChat OpenSDK event handler (renamed package).
package wechatapi;

import wechatbase.WxBaseResp;
import wxapi.WxBaseReq;

public interface WxEventHandler {

    void onReq(WxBaseReq req);

    void onResp(WxBaseResp resp);
}
