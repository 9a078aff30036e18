package account;

import android.accounts.AuthenticatorException;
import android.accounts.IAccountManagerResponse;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import java.io.IOException;

import app.service.VirtualAMService;

/**
 * Binder callback that passes the result of an account request to its
 * {@link AccountFuture}.
 */
public final class AccountResponse extends IAccountManagerResponse.Stub{

	/* Owner result-holder of this responses. Used for canceling resolve-operations. */
	public final AccountFuture owner;

	public AccountResponse(AccountFuture owner){
		
		this.owner = owner;
	}

	/**
	 * This function either cancels the {@link AccountFuture} or sets the
	 * exception matching the error code, carrying {@code errorMessage}.
	 */
	@Override
	public final void onError(int errorCode, String errorMessage) {
		// Codes 4, 100 and 101 cancel the future. Codes 7, 5, 6 and 3 map to their exceptions, and
		// any other code to AuthenticatorException. Code 6 later surfaces from awaitResult as
		// AuthenticatorException.
		AccountFuture o = owner;
		if (errorCode != 4 && errorCode != 100 && errorCode != 101)
			AccountFuture.fail(o, (errorCode == 7)?
				(new IllegalArgumentException(errorMessage))
				: ((errorCode == 5)? (new AuthenticatorException(errorMessage))
				: ((errorCode == 6)? (new UnsupportedOperationException(errorMessage))
				: ((errorCode == 3) ? (new IOException(errorMessage)) : (new AuthenticatorException(errorMessage))))));
	
		else
			o.cancel(true);

	}

	/**
	 * Starts a returned intent when the owner has an activity, repeats the
	 * request when the result asks for a retry, and otherwise completes the
	 * owner with the result.
	 */
	@Override
	public final void onResult(Bundle result) {
		// Intent returned by the authenticator
		Intent intent;
		// An intent is started only when the owner has an activity, and the future then stays
		// pending. Without an activity, the bundle falls through to the retry check with its
		// intent included.
		if ((intent = result.getParcelable("intent")) != null && owner.activity != null)
			VirtualAMService.startActivityAsUser(intent, 0);
	
		else if (result.getBoolean("retry")) {
			try {
				// A retry leaves the future pending. A RemoteException escapes this callback as a
				// RuntimeException.
				owner.doRequest();
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			}
		}
		else owner.complete(result);
	}
}
