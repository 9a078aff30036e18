// Stand-in for the WeChat OpenSDK QR-code sign-in listener (renamed package).
package auth;

import diffdev.AuthErrorCode;

public interface AuthCallback {

    void onAuthGotQrcode(String qrcode, byte[] imageData);

    void onQrcodeScanned();

    void onAuthFinish(AuthErrorCode errCode, String code);
}
