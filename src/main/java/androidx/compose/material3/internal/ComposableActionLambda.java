/*
 * A no-argument action shared by five call sites across tooltip, login, game tab, navigation and
 * privacy code, with $kind picking the static method that runs. The four Object slots hold
 * different types for each kind, so their names fit only kind 0. Each branch casts the slots back
 * in the same fixed order before making its call.
 */
package androidx.compose.material3.internal;

import android.app.Activity;
import android.content.Context;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import com.ld.acc.base.domain.usecase.LoginUseCase;
import com.ld.acc.core.navigation.AccelerationSubType;
import com.ld.acc.core.navigation.FeedbackInlet;
import com.ld.acc.core.navigation.FeedbackType;
import com.ld.acc.core.privacy.PrivacyAgreementManager;
import com.ld.acc.mine.ui.minegame.MineGameScreenKt;
import com.ld.acc.mine.ui.minegame.MineGameViewModel;
import com.ld.acctor.navigation.AppNavigatorImpl;
import com.ld.acctor.ui.LdAppKt;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ComposableActionLambda implements Function0 {
    public final int $kind;
    public final Object $state;
    public final Object $this_Tooltip;
    public final Object $scope;
    public final Object $mutableState;

    /**
     * The constructor takes kind first and then the four slots in the order every branch passes
     * them. Swapping two values at a call site therefore compiles but throws ClassCastException on
     * invoke.
     */
    public ComposableActionLambda(int kind, Object thisTooltip, Object state, Object scope, Object mutableState) {
        this.$kind = kind;
        this.$this_Tooltip = thisTooltip;
        this.$state = state;
        this.$scope = scope;
        this.$mutableState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 1 runs the login flow on a LoginUseCase with an activity and two callbacks. Kind 2
        // syncs a game tab with a pager page. Kind 3 opens the feedback screen through a
        // NavHostController. Any kind above 3 reaches the privacy-acceptance handler.
        switch (this.$kind) {
            case 0:
                return BasicTooltipKt.a((Function0) this.$this_Tooltip, (TooltipState) this.$state, (CoroutineScope) this.$scope, (MutableState) this.$mutableState);
            case 1:
                return LoginUseCase.executeQqLoginFlow((LoginUseCase) this.$this_Tooltip, (Activity) this.$state, (Function1) this.$scope, (Function1) this.$mutableState);
            case 2:
                return MineGameScreenKt.syncTabWithPage((EnumEntries) this.$this_Tooltip, (PagerState) this.$state, (MineGameViewModel) this.$scope, (State) this.$mutableState);
            case 3:
                return AppNavigatorImpl.openFeedbackScreen((NavHostController) this.$this_Tooltip, (FeedbackInlet) this.$state, (FeedbackType) this.$scope, (AccelerationSubType) this.$mutableState);
            default:
                return LdAppKt.onPrivacyAccepted((Context) this.$this_Tooltip, (PrivacyAgreementManager) this.$state, (State) this.$scope, (MutableState) this.$mutableState);
        }
    }
}
