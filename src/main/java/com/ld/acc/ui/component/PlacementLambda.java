/*
 * One Function1 that serves two unrelated jobs, chosen by the constructor overload the compiler
 * resolves from the target's static type. With a Function1 target (kind 0), invoke passes value,
 * the target and the entered String to notifyIfDigitsWithinMaxLength. With a Placeable target
 * (kind 1), it passes the target, value and the PlacementScope to placeSkewedChild.
 */
package com.ld.acc.ui.component;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PlacementLambda implements Function1 {
    public final int kind;
    public final Object target;
    public final int value;

    public PlacementLambda(int value, Function1 target) {
        kind = 0;
        this.value = value;
        this.target = target;
    }

    public PlacementLambda(int value, Placeable target) {
        kind = 1;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                String text = (String) p0;
                return VerificationCodeInputFieldKt$VerificationCodeInputField$2.notifyIfDigitsWithinMaxLength(value, (Function1) target, text);
            default:
                Placeable.PlacementScope scope = (Placeable.PlacementScope) p0;
                return CustomSkewTextKt.placeSkewedChild((Placeable) target, value, scope);
        }
    }
}
