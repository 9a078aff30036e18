// Stand-in for the WeChat OpenSDK API type held by the callback activity (renamed package).
package wechatapi;

public interface WxApi {
}
