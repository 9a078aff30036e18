/*
 * Callback with a validity check and a readiness notification.
 */
package callback;

public interface IdCallback {
    boolean isValid();

    void notifyReady();
}
