/*
 * Captures a string, a no-argument callback, a modifier and two flag words. This is the argument
 * shape shared by eight small composables across the game, search, feedback, profile, security,
 * space and video screens, and invoke reruns one of them through Function2 with a Composer and an
 * Integer. kind, set by the constructor's last argument, picks the target: kinds 0 to 6 name one
 * body each, and any other value runs invokeTopControls in FullScreenVideoPlayerKt. Every target
 * receives the captured values in the same order, so a new target needs only a body with that
 * signature and a new case.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.game.ui.search.SearchScreenKt;
import com.ld.acc.mine.ui.feedback.FeedbackScreenKt;
import com.ld.acc.mine.ui.profile.AvatarSelectionBottomSheetKt;
import com.ld.acc.mine.ui.security.AccountSecurityScreenKt;
import com.ld.acc.space.ui.space.VASpaceScreenKt;
import com.ld.video.component.FullScreenVideoPlayerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GameScreenComposableRouter implements Function2 {
    /**
     * Passed as the first argument to every target; what it stands for depends on the target that
     * kind selects.
     */
    public final String title;
    /**
     * Passed as the second argument to every target and never called here.
     */
    public final Function0 onBack;
    public final Modifier modifier;
    public final int changedBits;
    public final int defaultBits;
    public final int kind;

    public GameScreenComposableRouter(String title, Function0 onBack, Modifier modifier, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.title = title;
        this.onBack = onBack;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Worked case: kind 3 runs feedbackEntryContent, while kind 7 or 42 falls to the default
        // branch.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return GameRecommScreenKt.horizontalGamesTitleBody(title, onBack, modifier, changedBits, defaultBits, composer, changed);
            }
            case 1: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return SearchScreenKt.recomposeHistoryChip(title, onBack, modifier, changedBits, defaultBits, composer, changed);
            }
            // Kinds 2 and 3 both lead into FeedbackScreenKt but reach different bodies there.
            case 2: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return FeedbackScreenKt.successStageContent(title, onBack, modifier, changedBits, defaultBits, composer, changed);
            }
            case 3: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return FeedbackScreenKt.feedbackEntryContent(title, onBack, modifier, changedBits, defaultBits, composer, changed);
            }
            case 4: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return AvatarSelectionBottomSheetKt.updateAvatarSelectionItem(title, onBack, modifier, changedBits, defaultBits, composer, changed);
            }
            case 5: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return AccountSecurityScreenKt.settingClickableItemUpdate(title, onBack, modifier, changedBits, defaultBits, composer, changed);
            }
            case 6: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return VASpaceScreenKt.recomposeVASpaceEmptyContent(title, onBack, modifier, changedBits, defaultBits, composer, changed);
            }
            // Reached by kind 7 and by any value outside 0 to 6.
            default: {
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                return FullScreenVideoPlayerKt.invokeTopControls(title, onBack, modifier, changedBits, defaultBits, composer, changed);
            }
        }
    }
}
