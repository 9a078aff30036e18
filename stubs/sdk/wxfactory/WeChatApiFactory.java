// Stand-in for the WeChat OpenSDK API factory (renamed package).
package wxfactory;

import android.content.Context;

import wechatimpl.WxApiImpl;
import wxapi.WeChatApi;

public final class WeChatApiFactory {

    private WeChatApiFactory() {
    }

    public static WeChatApi createApi(Context context, String appId) {
        return new WxApiImpl(context, appId);
    }
}
