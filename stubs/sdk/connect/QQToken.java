// Stand-in for the QQ Connect SDK token (renamed package).
package connect;

public class QQToken {

    public String appId;
    public String accessToken;
    public String openId;
    /** Wall-clock time the access token runs out, in milliseconds; 0 when unknown. */
    public long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
