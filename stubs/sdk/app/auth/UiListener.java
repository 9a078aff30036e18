// Stand-in for the QQ Connect SDK result listener (renamed package).
package app.auth;

public interface UiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
