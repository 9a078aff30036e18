/*
 * Dispatches a two-argument call to one of thirty functions chosen by the kind fixed at
 * construction. Kinds 0 to 22 take a SaverScope plus a text value such as a span style, locale or
 * line-height setting, and pass both to a static helper. Kinds 23 and 24 compare two values of one
 * type, and kinds 25 and 26 pair a MediaItem with a String. The last three combine a first value
 * with a coroutine context element. Each argument is cast before the call, so a mismatched type
 * throws ClassCastException.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import com.ld.acc.core.data.module.GameWrapper;
import com.ld.acc.core.data.module.NetworkState;
import com.ld.acc.core.domain.di.NetworkStateManager;
import com.ld.acc.core.domain.manager.GameOrderManagerKt;
import com.ld.video.component.MediaContentKt;
import com.ld.video.component.VideoPreviewKt;
import com.ld.video.model.MediaItem;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;

public final class SaversPairDispatcher implements Function2 {
    /**
     * Fixed once in the constructor; 0 to 28 select their own case and any other value takes the
     * default.
     */
    public final int kind;

    public /* synthetic */ SaversPairDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // In kinds 0 to 22 the SaverScope comes first and the value second; swapping them
                // fails the cast.
                return SaversKt.i((SaverScope) obj, (FontSynthesis) obj2);
            case 1:
                return SaversKt.N((SaverScope) obj, (TextUnit) obj2);
            case 2:
                return SaversKt.t((SaverScope) obj, (LinkAnnotation.Clickable) obj2);
            case 3:
                return SaversKt.u((SaverScope) obj, (TextUnitType) obj2);
            case 4:
                return SaversKt.K((SaverScope) obj, (Offset) obj2);
            case 5:
                return SaversKt.Q((SaverScope) obj, (AnnotatedString.Range) obj2);
            case 6:
                return SaversKt.M((SaverScope) obj, (LocaleList) obj2);
            case 7:
                return SaversKt.a0((SaverScope) obj, (Locale) obj2);
            case 8:
                return SaversKt.l((SaverScope) obj, (LineHeightStyle) obj2);
            case 9:
                return SaversKt.O((SaverScope) obj, (LineHeightStyle.Alignment) obj2);
            case 10:
                return SaversKt.R((SaverScope) obj, (LineHeightStyle.Trim) obj2);
            case 11:
                return SaversKt.V((SaverScope) obj, (LineHeightStyle.Mode) obj2);
            case 12:
                return SaversKt.r((SaverScope) obj, (VerbatimTtsAnnotation) obj2);
            case 13:
                return SaversKt.e0((SaverScope) obj, (ParagraphStyle) obj2);
            case 14:
                return SaversKt.H((SaverScope) obj, (UrlAnnotation) obj2);
            case 15:
                return SaversKt.j((SaverScope) obj, (SpanStyle) obj2);
            case 16:
                return SaversKt.s((SaverScope) obj, (TextLinkStyles) obj2);
            case 17:
                return Savers_androidKt.d((SaverScope) obj, (PlatformParagraphStyle) obj2);
            case 18:
                return Savers_androidKt.i((SaverScope) obj, (EmojiSupportMatch) obj2);
            case 19:
                return Savers_androidKt.g((SaverScope) obj, (LineBreak) obj2);
            case 20:
                return Savers_androidKt.e((SaverScope) obj, (TextMotion) obj2);
            case 21:
                return Savers_androidKt.c((SaverScope) obj, (TextMotion.Linearity) obj2);
            case 22:
                return TextFieldValue.a((SaverScope) obj, (TextFieldValue) obj2);
            case 23:
                // Kinds 23 and 24 pass two values of the same type to a comparison helper, letting
                // this instance serve as a two-argument ordering function.
                return NetworkStateManager.compareNetworkPriority((NetworkState) obj, (NetworkState) obj2);
            case 24:
                return GameOrderManagerKt.compareByAccelerateTime((GameWrapper) obj, (GameWrapper) obj2);
            case 25:
                // For kinds 25 and 26 the MediaItem must come first and the String second.
                return MediaContentKt.logFullScreenClick((MediaItem) obj, (String) obj2);
            case 26:
                return VideoPreviewKt.onPreviewFullScreen((MediaItem) obj, (String) obj2);
            case 27:
                // Kinds 27 to 29 all take a CoroutineContext.Element second; the first argument
                // differs by kind, being a String, a CoroutineContext or a Boolean.
                return CombinedContext.a((String) obj, (CoroutineContext.Element) obj2);
            case 28:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            default:
                // Any kind outside 0 to 28 lands here, so a Boolean and an element are expected
                // for those values too.
                return CoroutineContextKt.c((Boolean) obj, (CoroutineContext.Element) obj2);
        }
    }
}
