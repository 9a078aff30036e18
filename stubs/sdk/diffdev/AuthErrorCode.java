// Stand-in for the WeChat OpenSDK QR-code sign-in result codes (renamed package).
package diffdev;

public enum AuthErrorCode {
    OK(0),
    NETWORK_ERR(-2);

    private final int code;

    AuthErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
