/*
 * Wraps showGameLibraryDialog as a no-argument function bound to one view model, for use as a
 * callback.
 */
package com.ld.acc.space.ui.space

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class ShowGameLibraryDialogReference(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        VASpaceViewModel::class.java,
        "showGameLibraryDialog",
        "showGameLibraryDialog()V",
        0,
    ),
    Function0<Any?> {
        /**
         * The cast throws if the receiver is not a VASpaceViewModel.
         */
        override fun invoke(): Any? {
            return (this.receiver as VASpaceViewModel).showGameLibraryDialog()
        }
    }
