/*
 * Adapts a DisposableEffect body to Function1: it captures the back stack list, the entry and the
 * dialog navigator, and invoke hands them, with the incoming scope, to
 * DialogHostKt$DialogHost$1$2.a.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;

public final class b implements Function1 {

  public final SnapshotStateList a;

  public final NavBackStackEntry b;

  public final DialogNavigator c;

  public b(DialogNavigator navigator, NavBackStackEntry backStackEntry,
      SnapshotStateList backStack) {
    super();
    this.a = backStack;
    this.b = backStackEntry;
    this.c = navigator;
  }

  @Override
  public final Object invoke(Object p1) {
    // The cast throws ClassCastException if p1 is not a DisposableEffectScope.
    return DialogHostKt$DialogHost$1$2.a(this.a, this.b, this.c,
        (DisposableEffectScope) p1);
  }
}
