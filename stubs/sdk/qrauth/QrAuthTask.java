// Stand-in for the WeChat OpenSDK QR-code sign-in task (renamed package): the WeChat QR service can't be
// reached from here, so every run ends with a network error through the listener.
package qrauth;

import android.os.AsyncTask;

import auth.AuthCallback;
import diffdev.AuthErrorCode;

public class QrAuthTask extends AsyncTask<Void, Void, AuthErrorCode> {

    public String appId;
    public String scope;
    public String nonceStr;
    public String timestamp;
    public String signature;
    public AuthCallback listener;

    @Override
    protected AuthErrorCode doInBackground(Void... params) {
        return AuthErrorCode.NETWORK_ERR;
    }

    @Override
    protected void onPostExecute(AuthErrorCode result) {
        if (listener != null) {
            listener.onAuthFinish(result, null);
        }
    }
}
