/*
 * Bundles up to three arguments and a changed value for one of twenty-one composable calls, and
 * replays them when invoked with a Composer and an Integer. The dispatch value a selects the call:
 * cases 0 to 19 each name a target, and every other value falls to the default, which calls
 * restartVisibilityTracker. Each branch casts c, d and e back to its target's parameter types,
 * then passes b, the composer and the unboxed integer in that order. All fields are final, so
 * repeated invocations pass identical arguments.
 */
package androidx.compose.foundation;

import android.view.View;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.ld.acc.auth.ui.LoginScreenKt;
import com.ld.acc.base.ui.dialog.CommunityAnnouncementDialogKt;
import com.ld.acc.core.data.module.CommunityAnnouncement;
import com.ld.acc.core.sdk.AuthWebVeiwActivityKt;
import com.ld.acc.game.ui.download.DownloadScreenKt;
import com.ld.acc.game.ui.game.components.GameRecommTrackKt;
import com.ld.acc.space.ui.boost.components.ReportContentKt;
import com.ld.ldownload.ApkState;
import com.ld.ldownload.IApkDownloadTask;
import com.ld.video.component.FullScreenVideoPlayerKt;
import com.ld.video.component.MediaContentKt;
import com.ld.video.component.VisibilityTrackerKt;
import com.ld.video.model.MediaItem;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class s implements Function2 {

  /**
   * Branch selector. The media constructor sets 19 directly; the other two constructors take it
   * from their caller.
   */
  public final int a;

  /**
   * Slots whose meaning changes per case. e is usually a callback, but case 5 reads it as
   * PaddingValues, case 7 as a plain Object and case 16 as a SnapshotStateMap.
   */
  public final Object c;
  public final Object d;
  public final Object e;

  /**
   * Passed unchanged as the argument right before the composer in every branch.
   */
  public final int b;

  // The second argument selects which composable invoke() restarts.
  public s(int changed, int dispatchCase, Object first, Object second, Object third) {
    // first, second and third go to c, d and e in that order, the positional layout most branches
    // read.
    this.a = dispatchCase;
    this.c = first;
    this.d = second;
    this.e = third;
    this.b = changed;
  }

  public s(MediaItem mediaItem, Function1 function1, ContentScale contentScale, int changed) {
    // Sets case 19 but stores the lambda in e and the content scale in d. The case 19 branch reads
    // them the same way, so the constructor and that branch must change together.
    this.a = 19;
    this.c = mediaItem;
    this.e = function1;
    this.d = contentScale;
    this.b = changed;
  }

  // The last argument selects which composable invoke() restarts.
  public s(String str, Object first, Function function, int changed, int dispatchCase) {
    // The string goes to d and the other object to c. This fits branches that read a String from
    // d: 0, 14, 18 and default.
    this.a = dispatchCase;
    this.d = str;
    this.c = first;
    this.e = function;
    this.b = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.a) {
      case 0: {
        int intValue = ((Integer) p2).intValue();
        Function1 callback = (Function1) this.e;
        int changed = this.b;
        return CanvasKt.a((Modifier) this.c, (String) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 1: {
        int intValue = ((Integer) p2).intValue();
        Function0 callback = (Function0) this.e;
        int changed = this.b;
        return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession) this.c, (TextContextMenuDataProvider) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 2: {
        int intValue = ((Integer) p2).intValue();
        Function2 callback = (Function2) this.e;
        int changed = this.b;
        return BasicTextContextMenuProviderKt.f((ProvidableCompositionLocal) this.c, (Function5) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 3: {
        int intValue = ((Integer) p2).intValue();
        Function2 callback = (Function2) this.e;
        int changed = this.b;
        return AndroidSelectionHandles_androidKt.c((OffsetProvider) this.c, (Alignment) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 4: {
        int intValue = ((Integer) p2).intValue();
        Function0 callback = (Function0) this.e;
        int changed = this.b;
        return ExposedDropdownMenu_androidKt.a((View) this.c, (Density) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 5: {
        int intValue = ((Integer) p2).intValue();
        PaddingValues paddingValues = (PaddingValues) this.e;
        int changed = this.b;
        return SegmentedButtonKt.i((Function2) this.c, (Function2) this.d, paddingValues, changed, (Composer) p1, intValue);
      }
      case 6: {
        int intValue = ((Integer) p2).intValue();
        Function3 callback = (Function3) this.e;
        int changed = this.b;
        return TimePickerDialogKt.c((Function2) this.c, (Function2) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 7: {
        int intValue = ((Integer) p2).intValue();
        Object argument = this.e;
        int changed = this.b;
        // d and e go out uncast because the target takes them as plain objects; only c is checked
        // here.
        return ComposableLambdaImpl.l((ComposableLambdaImpl) this.c, this.d, argument, changed, (Composer) p1, intValue);
      }
      case 8: {
        int intValue = ((Integer) p2).intValue();
        Function2 callback = (Function2) this.e;
        int changed = this.b;
        // Only c and e are cast; d is passed on as a plain Object.
        return RetainedValuesStoreRegistry.b((RetainedValuesStoreRegistry) this.c, this.d, callback, changed, (Composer) p1, intValue);
      }
      case 9: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        Function1 callback = (Function1) this.e;
        int changed = this.b;
        return LifecycleEffectKt.m((LifecycleOwner) this.c, (LifecycleStartStopEffectScope) this.d, callback, changed, composer, intValue);
      }
      case 10: {
        int intValue = ((Integer) p2).intValue();
        Function1 callback = (Function1) this.e;
        int changed = this.b;
        return LifecycleEffectKt.f((LifecycleOwner) this.c, (LifecycleResumePauseEffectScope) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 11: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        Function2 callback = (Function2) this.e;
        int changed = this.b;
        return NavBackStackEntryProviderKt.c((NavBackStackEntry) this.c, (SaveableStateHolder) this.d, callback, changed, composer, intValue);
      }
      case 12: {
        int intValue = ((Integer) p2).intValue();
        Function0 callback = (Function0) this.e;
        int changed = this.b;
        return LoginScreenKt.restartClickableText((AnnotatedString) this.c, (Function0) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 13: {
        int intValue = ((Integer) p2).intValue();
        Function0 callback = (Function0) this.e;
        int changed = this.b;
        return CommunityAnnouncementDialogKt.restartAnnouncementContent((CommunityAnnouncement) this.c, (Painter) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 14: {
        int intValue = ((Integer) p2).intValue();
        Function0 callback = (Function0) this.e;
        int changed = this.b;
        // Both slots are cast to String. If c and d were swapped at construction, no cast fails
        // and the two strings simply reach the target in reverse.
        return AuthWebVeiwActivityKt.restartAuthWebView((String) this.d, (String) this.c, callback, changed, (Composer) p1, intValue);
      }
      case 15: {
        int intValue = ((Integer) p2).intValue();
        Function1 callback = (Function1) this.e;
        int changed = this.b;
        return DownloadScreenKt.restartDownloadItem((ApkState) this.c, (IApkDownloadTask) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 16: {
        int intValue = ((Integer) p2).intValue();
        SnapshotStateMap snapshotStateMap = (SnapshotStateMap) this.e;
        int changed = this.b;
        // List is used as a raw type, so its element type is not checked here.
        return GameRecommTrackKt.restartRecommTracking((LazyListState) this.c, (List) this.d, snapshotStateMap, changed, (Composer) p1, intValue);
      }
      case 17: {
        int intValue = ((Integer) p2).intValue();
        Function1 callback = (Function1) this.e;
        int changed = this.b;
        return ReportContentKt.restartReportSheet((SheetState) this.c, (Function0) this.d, callback, changed, (Composer) p1, intValue);
      }
      case 18: {
        int intValue = ((Integer) p2).intValue();
        Function0 callback = (Function0) this.e;
        int changed = this.b;
        return FullScreenVideoPlayerKt.restartFullScreenVideoPlayer((String) this.d, (Function0) this.c, callback, changed, (Composer) p1, intValue);
      }
      case 19: {
        int intValue = ((Integer) p2).intValue();
        ContentScale contentScale = (ContentScale) this.d;
        int changed = this.b;
        // Reads c, then e, then d, matching where the media constructor stored the item, the
        // lambda and the content scale.
        return MediaContentKt.restartMediaContent((MediaItem) this.c, (Function1) this.e, contentScale, changed, (Composer) p1, intValue);
      }
      default: {
        int intValue = ((Integer) p2).intValue();
        Function2 callback = (Function2) this.e;
        int changed = this.b;
        // Any a outside 0 to 19, negative values included, lands here. A wrong case number
        // therefore fails only if c and e are not Function2 or d is not a String.
        return VisibilityTrackerKt.restartVisibilityTracker((String) this.d, (Function2) this.c, callback, changed, (Composer) p1, intValue);
      }
    }
  }
}
