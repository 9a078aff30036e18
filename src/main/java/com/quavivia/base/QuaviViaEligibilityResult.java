package com.quavivia.base;

/**
 * Represents the localized availability state for a user.
 *
 * <p>The message field is optional and may be used by integrators to render user-facing hints.
 */
public class QuaviViaEligibilityResult {

  private final boolean canAccelerate;

  private final String message;

  /**
   * Stored as given, with no check for zero or negative values.
   */
  private final long remainingSeconds;
  /**
   * Both strings are normalized to empty in the constructor, so the getters never return null.
   */
  private final String accelerateDeadline;

  /**
   * Creates a new result instance.
   *
   * @param canAccelerate whether the user is currently eligible to start accelerating
   * @param message optional descriptive message; {@code null} will be normalized to an empty string
   * @param accelerateDeadline deadline used by API response; {@code null} will be normalized to an empty string
   */
  public QuaviViaEligibilityResult(boolean canAccelerate, String message,
                                   long remainingSeconds,
                                   String accelerateDeadline) {
    this.canAccelerate = canAccelerate;
    this.message = message == null ? "" : message;
    this.remainingSeconds = remainingSeconds;
    this.accelerateDeadline = accelerateDeadline == null ? "": accelerateDeadline;
  }

  public String getAccelerateDeadline() {
    return accelerateDeadline;
  }

  /**
   * QuaviViaManager's failure path builds this as false, empty message, 0 seconds and empty deadline.
   */
  public boolean getCanAccelerate() {
    return canAccelerate;
  }

  public String getMessage() {
    return message;
  }

  public long getRemainingSeconds() {
    return remainingSeconds;
  }
}
