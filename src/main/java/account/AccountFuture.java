package account;

import app.network.CallbackRunnable;
import app.shortcut.MainHandler;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future that is resolved/canceled with the Bundle returned by an
 * AccountManager request.
 */
public abstract class AccountFuture extends FutureTask implements AccountManagerFuture {

	/*
	 * Binder callback that delivers the result of the request to this future.
	 */
	public final AccountResponse
		response;
	/*
	 * Optional callback that is posted when {@link #done()} is called.
	 */
	public final AccountManagerCallback 
		callback;
	/*
	 * Activity of the caller; intents returned by the request are only started
	 * when it is set.
	 */
	public final Activity 
		activity;
	public final Handler 
		handler;

	public AccountFuture(Activity context, Handler h, AccountManagerCallback callback) {
		super(new PlaceholderCallable());
		this.handler = h;
		this.callback = callback;
		this.activity = context;
		this.response = (new AccountResponse(this));
	}

	/**
	 * setException is protected in FutureTask, so AccountResponse, which is not a subclass, fails
	 * the future through this.
	 */
	public static void fail(AccountFuture future, Exception e) {
		future.setException(e);
	}

	/**
	 * Attempts to retrieve the result from this Future, waiting at most the
	 * given time.
	 * <p>
	 * If <tt>timeout</tt> is <tt>null</tt>, the future is called with
	 * {@link #get()} function.
	 * <p>
	 * This function will always try to cancel and terminate the Future
	 * eventually.
	 * 
	 * @return The result of this Future
	 * 
	 * @throws AuthenticatorException if the authenticator cannot perform the
	 *                                request
	 * @throws OperationCanceledException if the operation was canceled, timed
	 *                                    out or was interrupted
	 * @throws IOException if the request failed with an {@link IOException}
	 */
	public final Bundle awaitResult(Long timeout, TimeUnit unit)
		throws AuthenticatorException, OperationCanceledException, IOException {

		try {
			// A null timeout waits without limit.
			if (timeout != null) {
				return (Bundle) get(timeout, unit);
			}
			return (Bundle) get();
		} catch(CancellationException exception) {
			throw new OperationCanceledException();
		} catch(TimeoutException | InterruptedException exception) {
			// handled as a cancellation below
		} catch (ExecutionException exception) {

			// UnsupportedOperationException is tested before RuntimeException because it is a
			// subclass; moving it down would rethrow it unchecked. A RemoteException set by
			// startRequest ends up as IllegalStateException.
			Throwable cause = exception.getCause();
			if (cause instanceof IOException) {
				throw (IOException) cause;

			} else if (cause instanceof UnsupportedOperationException) {
				throw new AuthenticatorException(cause);

			} else if (cause instanceof AuthenticatorException) {
				throw (AuthenticatorException) cause;

			} else if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;

			} else if (cause instanceof Error) {
				throw (Error) cause;

			} else {
				throw new IllegalStateException(cause);
			}
			
		} finally {
			// This runs on every path. Cancelling a finished future has no effect, so a delivered
			// result is kept.
			cancel(true);
		}
		// This is reached only after a timeout or an interrupt, once the finally block has
		// cancelled the future.
		throw new OperationCanceledException();
	}

	public final void complete(final Bundle result) {
		super.set(result);
	}

	/**
	 * Called once this future is completed. If there is a callback, it is
	 * posted to the given handler, or to the main handler if none was given.
	 */
	@Override
	public final void done() {
		// FutureTask calls this on success, failure and cancellation alike, so the callback is
		// posted for all three.
		final AccountManagerCallback callback = this.callback;
		if (callback != null) {
			final Handler h = (handler == null) ? MainHandler.instance : handler;
			h.post(new CallbackRunnable(3, callback, false, this));
		}
	}

	/**
	 * Starts the request; a {@link RemoteException} fails this future.
	 */
	public final void startRequest() {
		// Only a RemoteException fails the future. Runtime exceptions reach the caller and leave
		// the future pending.
		try {
			doRequest();
		} catch (RemoteException e) {
			setException(e);
		}
	}

	/**
	 * Performs the request.
	 */
	public abstract void doRequest() throws RemoteException;

	@Override
	public final Object getResult() throws AuthenticatorException, OperationCanceledException, IOException {
		return awaitResult(null, null);
	}

	@Override
	public final void set(final Object result) {
		// A non-Bundle result throws ClassCastException before completion, so the future stays
		// pending.
		super.set((Bundle) result);
	}

	@Override
	public final Object getResult(long timeout, TimeUnit unit)
		throws AuthenticatorException, OperationCanceledException, IOException {

		return awaitResult(timeout, unit);
	}
}
