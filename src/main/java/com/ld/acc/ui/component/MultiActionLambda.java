/*
 * Gathers thirty stateless one-argument callbacks behind one class: kind, set once, chooses the
 * body, and invoke casts its argument to the type that body takes. Cases 0 to 4 take a String for
 * the verification code input field singletons, 5 to 7 a GraphicsLayerScope for the press effect
 * modifiers, and 8 to 22 a SnapBannerTestData for SnapBannerKt. The rest take a
 * SemanticsPropertyReceiver, a TextLayoutResult or an AnimatedContentTransitionScope.
 */
package com.ld.acc.ui.component;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

/** Stateless one-argument lambdas of the component package; {@code kind} selects the body. */
public final class MultiActionLambda implements Function1 {
    /**
     * invoke casts p1 from Object, so the caller must pass an argument matching the kind's type.
     * For example, kind 8 given a String fails with a ClassCastException at call time, not at
     * construction.
     */
    public final int kind;

    public MultiActionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$VerificationCodeInputFieldKt$1.onValueChange((String) p1);
            case 1:
                return ComposableSingletons$VerificationCodeInputFieldKt$2.onValueChange((String) p1);
            case 2:
                return ComposableSingletons$VerificationCodeInputFieldKt$3.onValueChange((String) p1);
            case 3:
                return ComposableSingletons$VerificationCodeInputFieldKt$4.onValueChange((String) p1);
            case 4:
                return ComposableSingletons$VerificationCodeInputFieldKt$5.onValueChange((String) p1);
            // Each of the three press effect variants has its own graphics-layer body. Kinds 5, 6
            // and 7 take the same argument type but call different methods, so they are not
            // interchangeable.
            case 5:
                return PressEffectKt$pressOverlayEffect$1.emptyGraphicsLayer((GraphicsLayerScope) p1);
            case 6:
                return PressEffectKt$pressOverlayEffectDebounced$1.emptyGraphicsLayer((GraphicsLayerScope) p1);
            case 7:
                return PressEffectKt$pressOverlayOnly$1.emptyGraphicsLayer((GraphicsLayerScope) p1);
            // The SnapBannerKt cases come in triples, one per preview data set: an image URL
            // getter, a title getter and an ignoring callback. For example, 8 to 10 serve the
            // disabled auto scroll set and 11 to 13 the single item set.
            case 8:
                return SnapBannerKt.disabledAutoScrollImageUrl((SnapBannerTestData) p1);
            case 9:
                return SnapBannerKt.disabledAutoScrollTitle((SnapBannerTestData) p1);
            case 10:
                return SnapBannerKt.ignoreDisabledAutoScrollItem((SnapBannerTestData) p1);
            case 11:
                return SnapBannerKt.singleItemImageUrl((SnapBannerTestData) p1);
            case 12:
                return SnapBannerKt.singleItemTitle((SnapBannerTestData) p1);
            case 13:
                return SnapBannerKt.ignoreSingleItem((SnapBannerTestData) p1);
            case 14:
                return SnapBannerKt.wideImageUrl((SnapBannerTestData) p1);
            case 15:
                return SnapBannerKt.wideTitle((SnapBannerTestData) p1);
            case 16:
                return SnapBannerKt.ignoreWideItem((SnapBannerTestData) p1);
            case 17:
                return SnapBannerKt.previewImageUrl((SnapBannerTestData) p1);
            case 18:
                return SnapBannerKt.previewTitle((SnapBannerTestData) p1);
            case 19:
                return SnapBannerKt.ignorePreviewItem((SnapBannerTestData) p1);
            case 20:
                return SnapBannerKt.customImageUrl((SnapBannerTestData) p1);
            case 21:
                return SnapBannerKt.customPreviewTitle((SnapBannerTestData) p1);
            case 22:
                return SnapBannerKt.ignoreCustomItem((SnapBannerTestData) p1);
            // Kinds 23, 27, 28 and the default all take a SemanticsPropertyReceiver, but they
            // apply different semantics from ButtonKt and SimpleTextFieldKt.
            case 23:
                return ButtonKt.applyButtonSemantics((SemanticsPropertyReceiver) p1);
            case 24:
                return CustomSkewTextKt.ignoreTextLayout((TextLayoutResult) p1);
            case 25:
                return CustomSkewTextKt.ignoreSecondTextLayout((TextLayoutResult) p1);
            case 26:
                return LoadingContentKt.fadeTransition((AnimatedContentTransitionScope) p1);
            case 27:
                return SimpleTextFieldKt.applyTextSemantics((SemanticsPropertyReceiver) p1);
            case 28:
                return SimpleTextFieldKt.applyLeadingSemantics((SemanticsPropertyReceiver) p1);
            // There is no case 29. This branch serves 29 and every other unlisted kind, so a wrong
            // kind given a SemanticsPropertyReceiver still runs applyTrailingSemantics.
            default:
                return SimpleTextFieldKt.applyTrailingSemantics((SemanticsPropertyReceiver) p1);
        }
    }
}
