/*
 * Routes a two-argument composable call to one of four functions spread across the delete-account,
 * account-security, settings and loading screens. The constructor captures a target and two ints.
 * invoke passes the captured ints first, then the Composer and int the caller supplies. The
 * target's cast depends on kind, so target and kind must be created as a matching pair.
 */
package com.ld.acc.mine.ui.deleteaccount;

import androidx.compose.runtime.Composer;

import com.ld.acc.mine.ui.security.AccountSecurityScreenKt;
import com.ld.acc.mine.ui.security.AccountSecurityViewModel;
import com.ld.acc.mine.ui.setting.SettingScreenKt;
import com.ld.acc.mine.ui.setting.SettingViewModel;
import com.ld.acc.ui.component.LoadingContentKt;
import com.ld.acc.ui.loading.LoadingAnimationType;

import kotlin.jvm.functions.Function2;

// Shared composable lambda; kind selects which screen function is invoked.
public final class DeleteAccountScreenDispatcher implements Function2 {
    public final Object target;

    /**
     * Forwarded unchanged as the second argument of whichever function kind selects; its meaning
     * belongs to that function, as does the meaning of secondArg.
     */
    public final int firstArg;

    public final int secondArg;

    public final int kind;

    public DeleteAccountScreenDispatcher(final int firstArg, final int secondArg, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                return DeleteAccountAgreementScreenKt.recomposeScreen((DeleteAccountAgreementViewModel) this.target, this.firstArg, this.secondArg, (Composer)o, (int)o2);
            }
            case 1: {
                return AccountSecurityScreenKt.accountSecurityScreenUpdate((AccountSecurityViewModel) this.target, this.firstArg, this.secondArg, (Composer)o, (int)o2);
            }
            case 2: {
                return SettingScreenKt.settingScreenUpdate((SettingViewModel) this.target, this.firstArg, this.secondArg, (Composer)o, (int)o2);
            }
            // Any kind outside 0 to 2 shows the default loading content, and the target must then
            // be a LoadingAnimationType.
            default: {
                return LoadingContentKt.showDefaultLoadingContent((LoadingAnimationType) this.target, this.firstArg, this.secondArg, (Composer)o, (int)o2);
            }
        }
    }
}
