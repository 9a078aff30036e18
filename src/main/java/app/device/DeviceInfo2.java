/*
 * Declares queries for the Android ID, the subscriber ID and the background-running state.
 */
package app.device;

public interface DeviceInfo2 {
  String getAndroidId();

  String getSubscriberId();

  boolean isBackgroundRunning();
}
