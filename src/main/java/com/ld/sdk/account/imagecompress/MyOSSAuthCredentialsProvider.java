/*
 * Fetches temporary OSS credentials from an auth server with a GET request on each
 * getFederationToken call. The response text can first pass through an optional decoder. It is
 * then parsed as JSON into OSSAuthBean and turned into an OSSFederationToken. The URL and decoder
 * are mutable fields shared with the setters.
 */
package com.ld.sdk.account.imagecompress;

import com.google.gson.Gson;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自定义OSSAuthCredentialsProvider
 */
public class MyOSSAuthCredentialsProvider extends OSSAuthCredentialsProvider {
    private String mAuthServerUrl;
    private OSSAuthCredentialsProvider.AuthDecoder mDecoder;

    public MyOSSAuthCredentialsProvider(String url, String sessionName) {
        super(url);
        // The session name and a fixed type are added as query parameters; calling
        // setAuthServerUrl later replaces this whole string, so those parameters are lost.
        mAuthServerUrl = url + "?sessionname=" + sessionName + "&type=ldmnq";
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            URL stsUrl = new URL(mAuthServerUrl);
            HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            InputStream input = conn.getInputStream();
            String jsonText = IOUtils.readStreamAsString(input, "utf-8");

            // The decoder runs before JSON parsing; with no decoder set, the raw body is parsed as
            // is.
            if (mDecoder != null) jsonText = mDecoder.decode(jsonText);

            OSSAuthBean authBean = new Gson().fromJson(jsonText, OSSAuthBean.class);
            // Only code 200 with a non-null data block counts as success; any other code fails
            // even if data is present.
            if (authBean != null && authBean.code == 200 && authBean.data != null) {
                String accessKeyId = authBean.data.AccessKeyId;
                String accessKeySecret = authBean.data.AccessKeySecret;
                String token = authBean.data.SecurityToken;
                String expiration = authBean.data.Expiration;
                return new OSSFederationToken(accessKeyId, accessKeySecret, token, expiration);
            } else {
                // When parsing yields no bean, the error is reported as code 404.
                String ErrorCode = authBean == null ? "404" : (authBean.code + "");
                String ErrorMessage = authBean == null ? "无法连接服务器" : authBean.message;
                throw new ClientException("ErrorCode: " + ErrorCode + "| ErrorMessage: " + ErrorMessage);
            }
        } catch (Exception e) {
            // This also catches the ClientException thrown above, so callers always get a
            // ClientException wrapping the original error.
            throw new ClientException(e);
        }
    }

    @Override
    public void setAuthServerUrl(String authServerUrl) {
        this.mAuthServerUrl = authServerUrl;
    }

    @Override
    public void setDecoder(OSSAuthCredentialsProvider.AuthDecoder decoder) {
        this.mDecoder = decoder;
    }

    public interface AuthDecoder {
        String decode(String s);
    }
}
