/*
 * Dispatches a three-argument call by kind to one of three unrelated static functions, casting the
 * arguments to what each one needs. Kind 0 takes ContextMenuColors, a Composer and an Integer;
 * kind 1 takes an Applier, a SlotWriter and a RememberManager; any other kind takes a MediaItem, a
 * Boolean and a VideoPlayerState.
 */
package androidx.compose.foundation.contextmenu;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RememberManager;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.changelist.Operation;

import com.ld.video.component.MediaContentKt;
import com.ld.video.model.MediaItem;
import com.ld.video.state.VideoPlayerState;

import kotlin.jvm.functions.Function3;

public final class ContextMenuDispatcher3 implements Function3 {
    public final int kind;

    public ContextMenuDispatcher3(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$ContextMenuUiKt.a((ContextMenuColors) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return Operation.TestOperation.a((Applier) obj, (SlotWriter) obj2, (RememberManager) obj3);
            default:
                // obj2 is unboxed, so a null Boolean throws NullPointerException before the
                // logging call is made.
                return MediaContentKt.logPlaybackStateChange((MediaItem) obj, ((Boolean) obj2).booleanValue(), (VideoPlayerState) obj3);
        }
    }
}
