package com.ld.acc.core.sdk.accelerator;

import com.ld.acc.core.navigation.AppNavigator;
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared callback for the connection status listener; actionId selects which action runs.
public final class ConnectionStatusInvoker implements Function0 {
    public final int actionId;
    public final AcceleratorEventInfo eventInfo;
    public final AcceleratorSdkManager manager;
    public final AppNavigator navigator;

    public ConnectionStatusInvoker(AcceleratorEventInfo acceleratorEventInfo, AcceleratorSdkManager acceleratorSdkManager, AppNavigator appNavigator, int actionId) {
        this.actionId = actionId;
        this.eventInfo = acceleratorEventInfo;
        this.manager = acceleratorSdkManager;
        this.navigator = appNavigator;
    }

    /**
     * actionId 0 runs the error dialog's onAcknowledgeClick, and every other value, not just 1,
     * falls to onFeedbackClick. The event, manager and navigator captured at construction are
     * passed unchanged.
     */
    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                new AcceleratorEventCollector(this.manager).onAcknowledgeClick(this.eventInfo, this.manager, this.navigator);
                return Unit.INSTANCE;
            default:
                new AcceleratorEventCollector(this.manager).onFeedbackClick(this.eventInfo, this.manager, this.navigator);
                return Unit.INSTANCE;
        }
    }
}
