/*
 * Captures the arguments of a navigation host call so that Compose can re-run it. Kind 0 restarts
 * NavHostKt.g, and every other kind restarts SafeNavigationKt.restartSafeNavigationHost, both with
 * the same argument list. The single constructor fills typed fields, so invoke casts nothing
 * except the composer and the Integer flag.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.ld.acc.core.navigation.SafeNavigationKt;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

public final class i implements Function2 {

  // Selects which composable invoke() restarts.
  public final int a;

  public final NavHostController b;

  public final Modifier d;

  /**
   * The start destination is kept as a plain Object and passed on without a cast.
   */
  public final Object c;

  public final KClass f;

  public final Map g;

  public final Alignment e;

  public final Function1 h;

  public final Function1 i;

  public final Function1 j;

  public final Function1 k;

  public final Function1 l;

  public final Function1 m;

  /**
   * n, o and p are the three int flag words from the original call, forwarded in order before the
   * composer.
   */
  public final int n;

  public final int o;

  public final int p;

  public i(NavHostController navController,
      Object startDestination,
      Modifier modifier,
      Alignment contentAlignment,
      KClass route,
      Map typeMap,
      Function1 onAppEntry,
      Function1 onAppActiveEntry,
      final Function1 onAppLeaveEntry,
      Function1 onFileEntry,
      Function1 onHomeEntry,
      Function1 onBackupEntry,
      int $changed,
      int $changed1,
      final int $changed2,
      int kind) {
    super();
    // Stored as given; only 0 is told apart, so any other value, negative ones included, selects
    // the safe host.
    this.a = kind;
    this.b = navController;
    this.c = startDestination;
    this.d = modifier;
    this.e = contentAlignment;
    this.f = route;
    this.g = typeMap;
    this.h = onAppEntry;
    this.i = onAppActiveEntry;
    this.j = onAppLeaveEntry;
    this.k = onFileEntry;
    this.l = onHomeEntry;
    this.m = onBackupEntry;
    this.n = $changed;
    this.o = $changed1;
    this.p = $changed2;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    // Unboxing throws NullPointerException on a null p2; the value becomes the last argument of
    // either target.
    int $changed = (Integer) p2;
    switch (this.a) {
      case 0:
        int flags2 = this.o;
        int flags3 = this.p;
        return NavHostKt.g(this.b, this.c, this.d,
            this.e, this.f, this.g,
            this.h, this.i, this.j, this.k, this.l,
            this.m, this.n, flags2, flags3, composer, $changed);
      default:
        int flags21 = this.o;
        int flags31 = this.p;
        return SafeNavigationKt.restartSafeNavigationHost(this.b, this.c, this.d,
            this.e, this.f, this.g,
            this.h, this.i, this.j, this.k, this.l,
            this.m, this.n, flags21, flags31, composer, $changed);
    }
  }
}
