// Stand-in for the WeChat OpenSDK app API (renamed package): WeChat is not installed on this machine.
package wxapi;

public interface WeChatApi {

    boolean registerApp(String appId);

    boolean isInstalled();

    boolean sendRequest(WxBaseReq req);
}
