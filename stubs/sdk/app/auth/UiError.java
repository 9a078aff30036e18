// Stand-in for the QQ Connect SDK error value (renamed package).
package app.auth;

public class UiError {

    public int errorCode;
    public String errorMsg;
    public String errorDetail;

    public UiError(int errorCode, String errorMsg, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorDetail = errorDetail;
    }
}
