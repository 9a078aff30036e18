/*
 * Wraps removeGoogleAccountWithConfirm as a one-argument function of the account name, bound to
 * one view model. Arity 1 matches the single String parameter in the signature.
 */
package com.ld.acc.space.ui.space

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class RemoveGoogleAccountWithConfirmReference(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        VASpaceViewModel::class.java,
        "removeGoogleAccountWithConfirm",
        "removeGoogleAccountWithConfirm(Ljava/lang/String;)V",
        0,
    ),
    Function1<String, Any?> {
        /**
         * The name is passed through unchanged. The cast throws if the receiver is not a
         * VASpaceViewModel.
         */
        override fun invoke(accountName: String): Any? {
            return (this.receiver as VASpaceViewModel).removeGoogleAccountWithConfirm(accountName)
        }
    }
