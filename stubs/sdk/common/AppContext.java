// Stand-in for the QQ Connect SDK request-code table and JSON helper (renamed package).
package common;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppContext {

    private AppContext() {
    }

    /** The action a QQ request code was started for, or null for a code the SDK doesn't use. */
    public static String getActionForRequestCode(int requestCode) {
        switch (requestCode) {
            case 11101:
                return "action_login";
            case 11105:
                return "action_social_api";
            case 11106:
                return "action_social_h5";
            default:
                return null;
        }
    }

    /** An empty answer counts as an empty object. */
    public static JSONObject parseJson(String response) throws JSONException {
        if (response == null || response.trim().isEmpty()) {
            return new JSONObject();
        }
        return new JSONObject(response);
    }
}
