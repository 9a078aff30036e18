/*
 * Captures no arguments, only a dispatch value. When invoked with one argument, it casts that
 * argument to the type its branch needs and returns the result of one of nine calls. Values 2 to 4
 * all go to AndroidExternalSurface_androidKt, with a SurfaceView, a Context and a TextureView
 * respectively. Any value outside 0 to 7 reaches ScrollState.d.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class z implements Function1 {

  public final int a;

  public z(int dispatchCase) {
    this.a = dispatchCase;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (this.a) {
      case 0: {
        return ImageKt$Image$1$1.a((Placeable.PlacementScope) p1);
      }
      case 1: {
        return MagnifierNode$onAttach$1.a((Long) p1);
      }
      case 2: {
        return AndroidExternalSurface_androidKt.f((SurfaceView) p1);
      }
      case 3: {
        return AndroidExternalSurface_androidKt.c((Context) p1);
      }
      case 4: {
        return AndroidExternalSurface_androidKt.a((TextureView) p1);
      }
      case 5: {
        return BorderKt.b((ContentDrawScope) p1);
      }
      case 6: {
        return OverscrollKt.a((CompositionLocalAccessorScope) p1);
      }
      case 7: {
        return ProgressSemanticsKt.b((SemanticsPropertyReceiver) p1);
      }
      default: {
        // p1 is only cast to Integer, not unboxed, so a null argument reaches ScrollState.d
        // without failing here.
        return ScrollState.d((Integer) p1);
      }
    }
  }
}
