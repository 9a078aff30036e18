/*
 * Replays one of two VIP card composables with the same seven captured values when Compose
 * restarts a scope. The constructor used fixes the variant. The constructor that takes the click
 * callback second selects VipCard, and the one that takes the state and text second selects
 * VipFreezeCard. invoke passes the captured values in each target's own order, then the Composer,
 * the changed flags with the lowest bit forced on, and the default mask.
 */
package com.ld.acc.mine.ui.mine.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ld.acc.core.data.module.UserAccountInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the VIP cards with their captured parameters.
 */
public final class VipUserInfoComposable implements Function2 {
    /**
     * This never changes after construction; invoke sends 0 to VipCard and any other value, which
     * here can only be 1, to VipFreezeCard.
     */
    public final int variant;
    public final UserAccountInfo accountInfo;
    public final VipCardActionState actionState;
    public final String durationText;
    public final Function0 onUserInfoClick;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public VipUserInfoComposable(UserAccountInfo accountInfo, VipCardActionState actionState, String durationText, Function0 onUserInfoClick, Modifier modifier, int changedFlags, int defaultFlags) {
        this.variant = 1;
        this.accountInfo = accountInfo;
        this.actionState = actionState;
        this.durationText = durationText;
        this.onUserInfoClick = onUserInfoClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Each branch unboxes the incoming int but does not use it. For changedFlags 6 the target
        // gets updateChangedFlags(7), and for 7 it also gets updateChangedFlags(7), so the forced
        // bit is set whatever the caller passed.
        switch (this.variant) {
            case 0: {
                int intValue = ((Integer) changed).intValue();
                ProfileComponentsKt.VipCard(this.accountInfo, this.onUserInfoClick, this.modifier, this.actionState, this.durationText, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            }
            default: {
                int intValue2 = ((Integer) changed).intValue();
                ProfileComponentsKt.VipFreezeCard(this.accountInfo, this.actionState, this.durationText, this.onUserInfoClick, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags); return Unit.INSTANCE;
            }
        }
    }

    public VipUserInfoComposable(UserAccountInfo accountInfo, Function0 onUserInfoClick, Modifier modifier, VipCardActionState actionState, String durationText, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.accountInfo = accountInfo;
        this.onUserInfoClick = onUserInfoClick;
        this.modifier = modifier;
        this.actionState = actionState;
        this.durationText = durationText;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
