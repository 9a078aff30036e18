/*
 * Wraps addGoogleAccountWithLoading as a no-argument function bound to one view model, so it can
 * be handed out as a callback.
 */
package com.ld.acc.space.ui.space

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class AddGoogleAccountWithLoadingReference(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        VASpaceViewModel::class.java,
        "addGoogleAccountWithLoading",
        "addGoogleAccountWithLoading()V",
        0,
    ),
    Function0<Any?> {
        /**
         * The cast throws if the bound receiver is not a VASpaceViewModel.
         */
        override fun invoke(): Any? {
            return (this.receiver as VASpaceViewModel).addGoogleAccountWithLoading()
        }
    }
