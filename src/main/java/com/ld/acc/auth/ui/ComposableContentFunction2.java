/*
 * Adapts fifteen static functions from the login, coupon, search, problem, feedback, boost and
 * space screen classes to the two-argument Function2 shape. The constructor captures a callback, a
 * Modifier, two ints and a selector. invoke receives a Composer and a boxed int, then calls the
 * target chosen by the selector. The captured values go first and the Composer and the unboxed int
 * go last. Every field is final, so one instance always calls the same target with the same
 * callback and modifier.
 */
package com.ld.acc.auth.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.dialog.CouponDialogKt;
import com.ld.acc.game.ui.search.SearchScreenKt;
import com.ld.acc.mine.ui.commonproblem.CommonProblemScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackScreenKt;
import com.ld.acc.space.ui.boost.components.AcceleratedContentKt;
import com.ld.acc.space.ui.boost.components.ReportContentKt;
import com.ld.acc.space.ui.boost.components.VpnAllowDialogKt;
import com.ld.acc.space.ui.space.SpaceScreenKt;
import com.ld.acc.space.ui.space.VASpaceScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContentFunction2 implements Function2 {
    /**
     * Passed unchanged as the third argument of every target. invoke itself never reads or alters
     * it.
     */
    public final int $changed;
    /**
     * Passed unchanged as the fourth argument, after $changed and before the Composer.
     */
    public final int $default;
    /**
     * Every target gets this as its first argument. This class hands it over and never calls it.
     */
    public final Function0 val$onClick;
    /**
     * Picks the target in invoke. Values 0 to 13 have their own cases, and every other value,
     * negatives included, goes to recomposeDeleteItem.
     */
    public final int selector;
    /**
     * Handed to every target as its second argument.
     */
    public final Modifier val$modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // Each case repeats the same steps: cast the first argument to Composer, unbox the second
        // as an Integer, then call its target. A null second argument throws NullPointerException
        // on unboxing, and a non-Integer throws ClassCastException, before any target runs.
        switch (this.selector) {
            case 0:
                Composer composer2 = (Composer) composer;
                int intValue = ((Integer) obj).intValue();
                Function0 function0 = this.val$onClick;
                Modifier modifier = this.val$modifier;
                int i = this.$changed;
                int i2 = this.$default;
                // For example, an instance built with (cb, m, 0, 2, 0) and invoked with (composer,
                // 1) calls invokePhoneLoginTextButton(cb, m, 0, 2, composer, 1).
                return LoginScreenKt.invokePhoneLoginTextButton(function0, modifier, i, i2, composer2, intValue);
            case 1:
                Composer composer3 = (Composer) composer;
                int intValue2 = ((Integer) obj).intValue();
                Function0 function02 = this.val$onClick;
                Modifier modifier2 = this.val$modifier;
                int i3 = this.$changed;
                int i4 = this.$default;
                // Only the target differs from case to case. The six arguments always keep the
                // same order.
                return CouponDialogKt.invokeCouponUseButton(function02, modifier2, i3, i4, composer3, intValue2);
            case 2:
                Composer composer4 = (Composer) composer;
                int intValue3 = ((Integer) obj).intValue();
                Function0 function03 = this.val$onClick;
                Modifier modifier3 = this.val$modifier;
                int i5 = this.$changed;
                int i6 = this.$default;
                // Selectors 2 and 3 both call into SearchScreenKt, through two different functions
                // with the same argument order.
                return SearchScreenKt.recomposeSearchFeedbackHint(function03, modifier3, i5, i6, composer4, intValue3);
            case 3:
                Composer composer5 = (Composer) composer;
                int intValue4 = ((Integer) obj).intValue();
                Function0 function04 = this.val$onClick;
                Modifier modifier4 = this.val$modifier;
                int i7 = this.$changed;
                int i8 = this.$default;
                return SearchScreenKt.recomposeSearchEmptyState(function04, modifier4, i7, i8, composer5, intValue4);
            case 4:
                Composer composer6 = (Composer) composer;
                int intValue5 = ((Integer) obj).intValue();
                Function0 function05 = this.val$onClick;
                Modifier modifier5 = this.val$modifier;
                int i9 = this.$changed;
                int i10 = this.$default;
                // Selector 4 reaches CommonProblemScreenKt and selector 5 reaches
                // FeedbackScreenKt.
                return CommonProblemScreenKt.invokeBottomBar(function05, modifier5, i9, i10, composer6, intValue5);
            case 5:
                Composer composer7 = (Composer) composer;
                int intValue6 = ((Integer) obj).intValue();
                Function0 function06 = this.val$onClick;
                Modifier modifier6 = this.val$modifier;
                int i11 = this.$changed;
                int i12 = this.$default;
                return FeedbackScreenKt.invokeAddMediaButton(function06, modifier6, i11, i12, composer7, intValue6);
            case 6:
                Composer composer8 = (Composer) composer;
                int intValue7 = ((Integer) obj).intValue();
                Function0 function07 = this.val$onClick;
                Modifier modifier7 = this.val$modifier;
                int i13 = this.$changed;
                int i14 = this.$default;
                // Selectors 6 and 7 both target AcceleratedContentKt, so swapping them swaps which
                // of its two functions runs.
                return AcceleratedContentKt.stopAccelerationButton(function07, modifier7, i13, i14, composer8, intValue7);
            case 7:
                Composer composer9 = (Composer) composer;
                int intValue8 = ((Integer) obj).intValue();
                Function0 function08 = this.val$onClick;
                Modifier modifier8 = this.val$modifier;
                int i15 = this.$changed;
                int i16 = this.$default;
                return AcceleratedContentKt.invokePermissionOptimizationCard(function08, modifier8, i15, i16, composer9, intValue8);
            case 8:
                Composer composer10 = (Composer) composer;
                int intValue9 = ((Integer) obj).intValue();
                Function0 function09 = this.val$onClick;
                Modifier modifier9 = this.val$modifier;
                int i17 = this.$changed;
                int i18 = this.$default;
                // Selector 8 is the only one that calls into ReportContentKt.
                return ReportContentKt.reportTopBarAdapter(function09, modifier9, i17, i18, composer10, intValue9);
            case 9:
                Composer composer11 = (Composer) composer;
                int intValue10 = ((Integer) obj).intValue();
                Function0 function010 = this.val$onClick;
                Modifier modifier10 = this.val$modifier;
                int i19 = this.$changed;
                int i20 = this.$default;
                return VpnAllowDialogKt.invokeVpnAllowDialog(function010, modifier10, i19, i20, composer11, intValue10);
            case 10:
                Composer composer12 = (Composer) composer;
                int intValue11 = ((Integer) obj).intValue();
                Function0 function011 = this.val$onClick;
                Modifier modifier11 = this.val$modifier;
                int i21 = this.$changed;
                int i22 = this.$default;
                // Selectors 10 and 11 share SpaceScreenKt. Selectors 12, 13 and the default share
                // VASpaceScreenKt.
                return SpaceScreenKt.recomposeSpaceActionButton(function011, modifier11, i21, i22, composer12, intValue11);
            case 11:
                Composer composer13 = (Composer) composer;
                int intValue12 = ((Integer) obj).intValue();
                Function0 function012 = this.val$onClick;
                Modifier modifier12 = this.val$modifier;
                int i23 = this.$changed;
                int i24 = this.$default;
                return SpaceScreenKt.recomposeSpaceEntryItem(function012, modifier12, i23, i24, composer13, intValue12);
            case 12:
                Composer composer14 = (Composer) composer;
                int intValue13 = ((Integer) obj).intValue();
                Function0 function013 = this.val$onClick;
                Modifier modifier13 = this.val$modifier;
                int i25 = this.$changed;
                int i26 = this.$default;
                return VASpaceScreenKt.recomposeGameListFooter(function013, modifier13, i25, i26, composer14, intValue13);
            case 13:
                Composer composer15 = (Composer) composer;
                int intValue14 = ((Integer) obj).intValue();
                Function0 function014 = this.val$onClick;
                Modifier modifier14 = this.val$modifier;
                int i27 = this.$changed;
                int i28 = this.$default;
                return VASpaceScreenKt.recomposeCloudSpaceInfoBanner(function014, modifier14, i27, i28, composer15, intValue14);
            // Reached by 14 and by any selector outside 0 to 13, so an out-of-range selector calls
            // this target instead of throwing.
            default:
                Composer composer16 = (Composer) composer;
                int intValue15 = ((Integer) obj).intValue();
                Function0 function015 = this.val$onClick;
                Modifier modifier15 = this.val$modifier;
                int i29 = this.$changed;
                int i30 = this.$default;
                // Whatever the target returns comes back unchanged as invoke's result.
                return VASpaceScreenKt.recomposeDeleteItem(function015, modifier15, i29, i30, composer16, intValue15);
        }
    }

    /**
     * The selector is the last constructor argument but the first value stored. Callers pass
     * onClick, modifier, $changed, $default, then the selector. For example, (cb, m, 0, 0, 9)
     * builds the caller for invokeVpnAllowDialog.
     */
    public ComposableContentFunction2(Function0 function0, Modifier modifier, int i, int i2, int i3) {
        this.selector = i3;
        this.val$onClick = function0;
        this.val$modifier = modifier;
        this.$changed = i;
        this.$default = i2;
    }
}
