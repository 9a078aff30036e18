/*
 * Captures the arguments of a labelled, clickable composable so the runtime can re-run it with a
 * Composer and an Integer. The variant chooses among the feedback screen's type and sub-type
 * chips, a settings logout item, a game-server chip and a Google account list item. Every target
 * is called with the same label, onClick, enabled, modifier and flag values, followed by the
 * Composer and the unboxed Integer. The two constructors differ only in argument order and in
 * whether the variant is given.
 */
package com.ld.acc.mine.ui.feedback;

import com.ld.acc.mine.ui.setting.SettingScreenKt;
import com.ld.acc.space.ui.boost.components.AcceleratedContentKt;
import com.ld.acc.space.ui.space.VASpaceScreenKt;

// 声明 variant 对应实际的多路分发参数
public final class FeedbackTextComposable implements kotlin.jvm.functions.Function2 {
    @Override
    public final java.lang.Object invoke(java.lang.Object object, java.lang.Object object2) {
        // Codes 0 to 3 map one to one to targets; any other value reaches the account list item.
        switch (this.variant) {
            case 0:
            return FeedbackScreenKt.recomposeTypeChip(this.label, this.onClick, this.enabled, this.modifier, this.changedFlags, this.defaultFlags, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 1:
            return FeedbackScreenKt.recomposeSubTypeChip(this.label, this.onClick, this.enabled, this.modifier, this.changedFlags, this.defaultFlags, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            // Variant 2 calls into the settings screen, which is the only variant the first
            // constructor can produce.
            case 2:
            return SettingScreenKt.settingLogoutItemUpdate(this.label, this.onClick, this.enabled, this.modifier, this.changedFlags, this.defaultFlags, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            case 3:
            return AcceleratedContentKt.gameServerChip(this.label, this.onClick, this.enabled, this.modifier, this.changedFlags, this.defaultFlags, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());

            default:
            return VASpaceScreenKt.recomposeGoogleAccountListItem(this.label, this.onClick, this.enabled, this.modifier, this.changedFlags, this.defaultFlags, (androidx.compose.runtime.Composer) object, ((java.lang.Integer) object2).intValue());
        }
    }

    /**
     * Always sets variant 2, so instances built this way always call the settings logout item.
     */
    public FeedbackTextComposable(java.lang.String label, kotlin.jvm.functions.Function0 onClick, boolean enabled, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.variant = 2;
        this.label = label;
        this.onClick = onClick;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Takes enabled before onClick and an explicit variant. The fields stored are the same as in
     * the other constructor, so only the parameter order differs.
     */
    public FeedbackTextComposable(java.lang.String label, boolean enabled, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public final kotlin.jvm.functions.Function0 onClick;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;
    public final java.lang.String label;
    public final androidx.compose.ui.Modifier modifier;
    public final int variant;
}
