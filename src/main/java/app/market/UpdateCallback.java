package app.market;

/**
 * Receives the result of an update check.
 */
public interface UpdateCallback {
    /**
     * MarketUpdater holds a single implementation in its static listener field.
     */
    void onUpdateReturned(int errorCode, UpdateResult result);
}
