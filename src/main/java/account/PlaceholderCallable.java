package account;

import java.util.concurrent.Callable;

/**
 * Callable handed to {@link AccountFuture}; its result is always set
 * directly, so this is never called.
 */
public final class PlaceholderCallable implements Callable {

	/**
	 * This throws if the future is ever run. Results arrive only through set, complete or fail.
	 */
	@Override
	public final Object call() {
		throw new IllegalStateException("this should never be called");
	}
}
