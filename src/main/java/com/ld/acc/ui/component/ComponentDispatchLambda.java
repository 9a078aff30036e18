/*
 * Re-runs preview composables from several packages through one Function2: tab bars, tags,
 * verification-code widgets, skeletons, loading dialogs, download buttons and media content. The
 * constructor records a kind and a changed value. invoke casts its first argument to Composer,
 * unboxes the second to int, and passes changed, the composer and that int to the function that
 * kind selects. Every target receives the same three arguments in the same order, so a new target
 * with that signature needs only a new case and an unused kind.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;

import com.ld.acc.ui.component.skeleton.SkeletonKt;
import com.ld.acc.ui.loading.LoadingDialogKt;
import com.ld.acctor.ui.LdAppKt;
import com.ld.ldownload.ui.DownloadButtonKt;
import com.ld.ldownload.ui.DownloadIconKt;
import com.ld.video.component.MediaContentKt;

import kotlin.jvm.functions.Function2;

// === Dispatch Lambda: 复用单一 Function2 类，通过 kind 和捕获变量区分 ===
public final class ComponentDispatchLambda implements Function2 {
    /**
     * Explicit cases cover 0 to 28. Anything else, including negatives, falls through to the
     * media-content preview in the default branch.
     */
    public final int kind;
    public final int changed;

    /**
     * changed comes before kind, the reverse of the field order. For example, new
     * ComponentDispatchLambda(0, 5) runs case 5, defaultStatePreviewContent, with changed 0.
     */
    public ComponentDispatchLambda(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        Composer composer = (Composer) p0;
        // The value is unboxed before the switch, so a null second argument throws
        // NullPointerException before any target runs.
        int intValue = (Integer) p1;
        switch (kind) {
            case 0: return TabBarKt.rerenderMinWidthComparisonPreview(changed, composer, intValue);
            case 1: return TabBarKt.rerenderStatefulTabBarPreview(changed, composer, intValue);
            case 2: return TabsKt.recomposeTabsPreview(changed, composer, intValue);
            case 3: return TagKt.recomposeTagPreview(changed, composer, intValue);
            case 4: return VerificationCodeButtonKt.colorComparisonPreviewContent(changed, composer, intValue);
            case 5: return VerificationCodeButtonKt.defaultStatePreviewContent(changed, composer, intValue);
            case 6: return VerificationCodeButtonKt.sendingPreviewContent(changed, composer, intValue);
            case 7: return VerificationCodeButtonKt.countdownPreviewContent(changed, composer, intValue);
            case 8: return VerificationCodeButtonKt.disabledPreviewContent(changed, composer, intValue);
            case 9: return VerificationCodeInputFieldKt.emptyInputPreviewContent(changed, composer, intValue);
            case 10: return VerificationCodeInputFieldKt.partialInputPreviewContent(changed, composer, intValue);
            case 11: return VerificationCodeInputFieldKt.filledInputPreviewContent(changed, composer, intValue);
            case 12: return VerificationCodeInputFieldKt.errorInputPreviewContent(changed, composer, intValue);
            case 13: return VerificationCodeInputFieldKt.customInputPreviewContent(changed, composer, intValue);
            case 14: return SkeletonKt.updateSkeletonBlocksPreview(changed, composer, intValue);
            case 15: return LoadingDialogKt.invokeMessagePreview(changed, composer, intValue);
            case 16: return LoadingDialogKt.invokeLottiePreview(changed, composer, intValue);
            case 17: return LoadingDialogKt.invokeCanvasPreview(changed, composer, intValue);
            case 18: return LoadingDialogKt.invokeMessageLottiePreview(changed, composer, intValue);
            case 19: return LdAppKt.invokeLdAppPreview(changed, composer, intValue);
            case 20: return DownloadButtonKt.compactUninstalledPreview(changed, composer, intValue);
            case 21: return DownloadButtonKt.relaxedDownloadingPreview(changed, composer, intValue);
            case 22: return DownloadButtonKt.compactUpdatePreview(changed, composer, intValue);
            case 23: return DownloadButtonKt.comparisonPreview(changed, composer, intValue);
            case 24: return DownloadButtonKt.relaxedUninstalledPreview(changed, composer, intValue);
            case 25: return DownloadButtonKt.compactDownloadingPreview(changed, composer, intValue);
            case 26: return DownloadButtonKt.relaxedUpdatePreview(changed, composer, intValue);
            case 27: return DownloadIconKt.idlePreviewContent(changed, composer, intValue);
            case 28: return DownloadIconKt.downloadingPreviewContent(changed, composer, intValue);
            // Reached by kind 29 and by any value that no case above matches.
            default: return MediaContentKt.recomposeMediaContentPreview(changed, composer, intValue);
        }
    }
}
