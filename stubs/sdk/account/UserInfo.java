// Stand-in for the QQ Connect SDK user-info request (renamed package).
package account;

import connect.QQToken;
import openapi.BaseApi;

public class UserInfo extends BaseApi {

    public UserInfo(QQToken token, int type) {
        super(token);
    }
}
