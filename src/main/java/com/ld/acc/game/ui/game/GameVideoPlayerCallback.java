/*
 * Binds a GameViewModel and passes four arguments to one of two handlers chosen by kind. Kind 0
 * reads two Strings, a Float and a Dp for onGameRecommSizeChanged. Any other kind reads a
 * MediaItem, a Boolean, a VideoPlayerState and a GameRecommItem for handleGameRecommItemPlayback.
 */
package com.ld.acc.game.ui.game;

import androidx.compose.ui.unit.Dp;

import com.ld.acc.core.data.module.GameRecommItem;
import com.ld.video.model.MediaItem;
import com.ld.video.state.VideoPlayerState;

import kotlin.jvm.functions.Function4;

public final class GameVideoPlayerCallback implements Function4 {
    public final GameViewModel viewModel;
    public final int kind;

    public GameVideoPlayerCallback(GameViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        switch (kind) {
            case 0: {
                String first2 = (String) first;
                String second2 = (String) second;
                // Unboxing a null Float here, or a null Boolean in the other branch, throws
                // NullPointerException.
                float third2 = (Float) third;
                Dp fourth2 = (Dp) fourth;
                return GameRecommScreenKt.onGameRecommSizeChanged(viewModel, first2, second2, third2, fourth2);
            }
            default: {
                MediaItem mediaItem = (MediaItem) first;
                boolean flag = (Boolean) second;
                VideoPlayerState playerState = (VideoPlayerState) third;
                GameRecommItem recommItem = (GameRecommItem) fourth;
                return GameRecommScreenKt.handleGameRecommItemPlayback(viewModel, mediaItem, flag, playerState, recommItem);
            }
        }
    }
}
