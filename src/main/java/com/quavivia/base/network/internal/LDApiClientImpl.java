/*
 * Client that asks the server about a hot-update patch. The base URI is fixed once, at
 * construction, from the SDK's default base URL. Each request posts to api/start/checkHotUpdate
 * with a freshly built set of common parameters describing the app, SDK, channel, device and
 * current language, plus an empty extra map and an empty body. The shared PatchInfoParser turns
 * the reply into an LDPatchInfo. A failed response, or parsed data that is null, is turned into an
 * LDException carrying the error's HTTP code and message.
 */
package com.quavivia.base.network.internal;

import android.net.Uri;

import com.quavivia.base.QuaviVia;
import com.quavivia.base.bean.LDPatchInfo;
import com.quavivia.base.i18n.LDSdkText;
import com.quavivia.base.internal.LDException;
import com.quavivia.base.network.LDApiClient;
import com.quavivia.base.network.LDApiResponse;
import com.quavivia.base.network.core.LDHttpClient;
import com.quavivia.base.network.core.ResponseDataParser;
import com.quavivia.base.util.LDDeviceUtils;
import com.quavivia.base.util.LDSdkUtils;
import com.quavivia.base.util.LDUtil;
import com.quavivia.base.util.UriUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LDApiClientImpl implements LDApiClient {
    /**
     * Static, so a single parser instance serves every client.
     */
    private static final ResponseDataParser<LDPatchInfo> patchInfoParser = new PatchInfoParser();
    private final Uri baseUri;
    private final LDHttpClient httpClient;

    public static String getBaseUrl() {
        return QuaviVia.getDefaultBaseUrl();
    }

    public static Map<String, String> buildCommonParams() {
        // Generated anew on every call, so each request carries its own RequestId.
        String requestId = LDUtil.genUUID();

        // Build version rounded down to the nearest thousand
        int sdkBaseVersion;
        try {
            // Integer division truncates, so "23456" gives 23 and then 23000.
            sdkBaseVersion = Integer.parseInt(QuaviVia.getSdkVersionCode()) / 1000 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            sdkBaseVersion = 0;
        }

        // Arguments alternate key and value. The map is rebuilt on every call, so a changed
        // language or id shows up in the next request.
        Map<String, String> params = UriUtils.buildParams(
            "AppId", QuaviVia.getAppId(),
            "SubAppId", QuaviVia.getSubAppId(),
            "X-Tenant-Id", QuaviVia.getXTenantId(),
            "Accept-Language", LDSdkText.currentLanguage().getCode(),
            "Channel", QuaviVia.getChannelId(),
            "SubChannel", QuaviVia.getSunChannelId(),
            "SdkVersion", QuaviVia.getAccVersionCode(),
            "SdkBaseVersion", String.valueOf(sdkBaseVersion),
            "SdkBuildVersion", QuaviVia.getSdkVersionCode(),
            "SystemVersion", String.valueOf(LDDeviceUtils.getSDKVersionCode()),
            "Model", LDDeviceUtils.getModel(),
            "Brand", LDDeviceUtils.getBrand(),
            "IsLdPlayer", String.valueOf(LDSdkUtils.isLdPlayer()),
            "MnqVersion", LDSdkUtils.getMnqVersion(),
            "OpenId", LDSdkUtils.getOpenId(),
            "Platform", "1",
            "AppVersionCode", LDDeviceUtils.getAppVersionCode(),
            "AppVersion", LDDeviceUtils.getAppVersionName(),
            "RequestId",requestId
        );
        return  params;
    }

    public LDApiClientImpl() {
        baseUri = Uri.parse(getBaseUrl());
        httpClient = new LDHttpClient();
    }

    @Override
    public LDPatchInfo requestPatch() throws LDException {
        Uri target = UriUtils.buildUri(baseUri,
            "api/start/",
            "checkHotUpdate");

        LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
        String requestBody = "";

        LDApiResponse response = httpClient.postWithJson(target, buildCommonParams(), extraParams, requestBody, patchInfoParser);
        // Null data counts as failure too, since PatchInfoParser returns null when the body lacks
        // a success code or a data key.
        if (!response.isSuccess() || response.getResponseData() == null) {
            throw new LDException(Integer.valueOf(response.getErrorData().getHttpResponseCode()), response.getErrorData().getMessage());
        }
        return (LDPatchInfo) response.getResponseData();
    }
}
