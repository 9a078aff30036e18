// Stand-in for the QQ Connect SDK OpenAPI request thread (renamed package). The OpenAPI host is read from the
// setting host.qqOpenApiUrl (default https://openmobile.qq.com/); absolute URLs on the default host follow it.
package common;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.UiError;
import connect.QQToken;
import session.AuthSession;

public class AsyncRequestThread extends Thread {

    private static final String DEFAULT_HOST = "https://openmobile.qq.com/";

    private final String path;
    private final Bundle params;
    private final String method;
    private final AuthSession listener;

    public AsyncRequestThread(QQToken token, Context context, String path, Bundle params, String method,
                              AuthSession listener) {
        this.path = path;
        this.params = params;
        this.method = method;
        this.listener = listener;
    }

    static String resolveUrl(String path) {
        String host = System.getProperty("host.qqOpenApiUrl", DEFAULT_HOST);
        if (path.startsWith(DEFAULT_HOST)) {
            return host + path.substring(DEFAULT_HOST.length());
        }
        return path.startsWith("http") ? path : host + path;
    }

    @Override
    public void run() {
        String body = null;
        try {
            StringBuilder query = new StringBuilder();
            for (String key : params.keySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
            boolean get = "GET".equalsIgnoreCase(method);
            String url = resolveUrl(path);
            HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + "?" + query : url).openConnection();
            conn.setRequestMethod(get ? "GET" : "POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (!get) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(query.toString().getBytes("UTF-8"));
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                listener.onError(new UiError(-9, "http status code error:" + status, null));
                return;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toString("UTF-8");
            }
            listener.onComplete(new JSONObject(body));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "json error", body));
        } catch (Exception e) {
            listener.onError(new UiError(-2, "network error", e.toString()));
        }
    }
}
