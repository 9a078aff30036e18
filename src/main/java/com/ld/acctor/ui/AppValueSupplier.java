/*
 * Returns a value from a fixed static call chosen by the int stored at construction; an instance
 * keeps only that int, and each invoke simply forwards to the matching call and returns its
 * result.
 */
package com.ld.acctor.ui;

import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import com.ld.monitor.AppMonitor;
import com.ld.monitor.MonitorExtKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.json.JsonElementSerializer;

// Several zero-argument lambdas merged into one class; kind selects which body runs.
public final class AppValueSupplier implements Function0 {
    /**
     * Fixed per instance and read on every invoke, so one object always runs the same branch.
     */
    public final int kind;

    public AppValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GlobalLoadingProviderKt.emptyEffectCallback();
            case 1:
                return HomeScreenKt.createShopBottomBarVisibleState();
            case 2:
                return LdAppKt.noOpPrivacyDialogAction();
            case 3:
                return AppMonitor.defaultMonitors();
            case 4:
                return MonitorExtKt.isMonitorActive();
            case 5:
                return DebugProbesImpl.a();
            case 6:
                return JsonElementSerializer.b();
            case 7:
                return JsonElementSerializer.c();
            case 8:
                return JsonElementSerializer.d();
            case 9:
                return JsonElementSerializer.e();
            case 10:
                return JsonElementSerializer.f();
            // Any kind outside 0 to 10, negatives included, ends up here, so an out-of-range value
            // returns this branch's result instead of failing.
            default:
                return LocalSavedStateRegistryOwnerKt.a();
        }
    }
}
