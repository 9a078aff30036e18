// Stand-in for the WeChat OpenSDK API factory used by the callback activity (renamed package).
package apifactory;

import android.content.Context;

import wechatimpl.WxApiImpl;

public final class WxApiFactory {

    private WxApiFactory() {
    }

    public static WxApiImpl createApi(Context context, String appId) {
        return new WxApiImpl(context, appId);
    }
}
