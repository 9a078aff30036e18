/*
 * Holds one composable call's arguments and replays them when it is invoked as a two-argument
 * function with a Composer and an Integer. Each constructor fixes the dispatch value a and spreads
 * its arguments over the generic fields c, d and g. invoke() switches on a, casts those fields
 * back to the types the chosen target expects, and appends e, f, the composer and the unboxed
 * integer. Nothing changes after construction, so one instance can be invoked repeatedly with
 * identical arguments.
 */
package androidx.compose.foundation;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ld.acc.base.ui.dialog.TrialAvailableDialogKt;
import com.ld.acc.core.util.AppScanUtils;
import com.ld.acc.mine.ui.feedback.SelectInstalledAppScreenKt;
import com.ld.acctor.ui.HomeScreenKt;
import com.ld.acctor.ui.HomeViewModel;
import com.ld.monitor.MonitorExtKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class m implements Function2 {

  /**
   * Branch selector for invoke(). Values 0 to 6 each pick one target. Every other value reaches
   * the default branch, including the 7 set by the String-key constructor and any out-of-range
   * number passed to the two generic constructors.
   */
  public final int a;

  /**
   * Untyped slots whose real types depend on which constructor filled them. invoke() casts them
   * back, so a slot holding the wrong type fails with ClassCastException only at invocation, not
   * at construction.
   */
  public final Object c;
  public final Object d;
  public final Object g;

  public final boolean b;
  /**
   * e and f are passed through unchanged and always sit just before the composer in every target
   * call.
   */
  public final int e;
  public final int f;

  /**
   * Sets case 6. The modifier goes to c, the state to g and the view model to d, matching that
   * branch, which hands g on uncast.
   */
  public m(Modifier modifier, Object state, boolean enabled, HomeViewModel viewModel, int changed, int defaults) {
    this.a = 6;
    this.c = modifier;
    this.g = state;
    this.b = enabled;
    this.d = viewModel;
    this.e = changed;
    this.f = defaults;
  }

  // The last argument selects which composable invoke() restarts.
  public m(Object subject, boolean enabled, Function function, Object other, int changed, int defaults, int dispatchCase) {
    // This layout (g subject, d function, c other) fits branches such as case 3 (g as
    // SegmentedButtonDefaults, d and c as Function2) or case 5 (g as AppInfo, d as Function0, c as
    // Modifier). A case that reads the slots differently fails its casts.
    this.a = dispatchCase;
    this.g = subject;
    this.b = enabled;
    this.d = function;
    this.c = other;
    this.e = changed;
    this.f = defaults;
  }

  public m(String key, Modifier modifier, boolean enabled, Function3 content, int changed, int defaults) {
    // Case 7 has no numbered branch, so invoke() serves it from default, reading the key from g,
    // the modifier from c and the content from d.
    this.a = 7;
    this.g = key;
    this.c = modifier;
    this.b = enabled;
    this.d = content;
    this.e = changed;
    this.f = defaults;
  }

  public m(Function0 firstAction, Function0 secondAction, Function0 thirdAction, boolean enabled, int changed, int defaults) {
    // Sets case 4. The three actions land in g, c and d and leave in that same order.
    this.a = 4;
    this.g = firstAction;
    this.c = secondAction;
    this.d = thirdAction;
    this.b = enabled;
    this.e = changed;
    this.f = defaults;
  }

  public m(Function0 action, boolean enabled, Modifier modifier, Function2 content, int changed, int defaults) {
    this.a = 1;
    this.g = action;
    this.b = enabled;
    this.c = modifier;
    this.d = content;
    this.e = changed;
    this.f = defaults;
  }

  // The last argument selects which composable invoke() restarts.
  public m(boolean enabled, Object subject, Modifier modifier, Function function, int changed, int defaults, int dispatchCase) {
    // Stores the subject in g, the modifier in c and the function in d. This is the layout read by
    // case 0 (g as BasicTooltipState, d as Function2) and case 2 (g as Function1, d as Function3).
    this.a = dispatchCase;
    this.b = enabled;
    this.g = subject;
    this.c = modifier;
    this.d = function;
    this.e = changed;
    this.f = defaults;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.a) {
      case 0: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        return BasicTooltipKt.d(this.b, (BasicTooltipState) this.g, (Modifier) this.c, (Function2) this.d, this.e, this.f, composer, intValue);
      }
      case 1: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        return DatePickerKt.m((Function0) this.g, this.b, (Modifier) this.c, (Function2) this.d, this.e, this.f, composer, intValue);
      }
      case 2: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        return ExposedDropdownMenuKt.c(this.b, (Function1) this.g, (Modifier) this.c, (Function3) this.d, this.e, this.f, composer, intValue);
      }
      case 3: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        return SegmentedButtonDefaults.a((SegmentedButtonDefaults) this.g, this.b, (Function2) this.d, (Function2) this.c, this.e, this.f, composer, intValue);
      }
      case 4: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        return TrialAvailableDialogKt.restartTrialAvailableDialog((Function0) this.g, (Function0) this.c, (Function0) this.d, this.b, this.e, this.f, composer, intValue);
      }
      case 5: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        return SelectInstalledAppScreenKt.restartInstalledAppItem((AppScanUtils.AppInfo) this.g, this.b, (Function0) this.d, (Modifier) this.c, this.e, this.f, composer, intValue);
      }
      case 6: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        return HomeScreenKt.restartHomeScreen((Modifier) this.c, this.g, this.b, (HomeViewModel) this.d, this.e, this.f, composer, intValue);
      }
      default: {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        return MonitorExtKt.restartMonitoredContent((String) this.g, (Modifier) this.c, this.b, (Function3) this.d, this.e, this.f, composer, intValue);
      }
    }
  }
}
