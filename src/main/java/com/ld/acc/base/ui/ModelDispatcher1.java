/*
 * A stateless one-argument callback that routes its value to one of thirty functions chosen by
 * kind. Kinds 0 to 15 feed preview click and change handlers. Kinds 16 to 25 pass an ApkState to
 * the view model's download state steps. Kinds 26 onward go to the GameWidget item key, label and
 * content-type functions. Because an instance carries nothing but kind, one object per kind can be
 * reused wherever that callback is needed.
 */
package com.ld.acc.base.ui;

import com.ld.acc.core.data.module.GameAssistant;
import com.ld.acc.core.data.module.GameServer;
import com.ld.ldownload.ApkState;

import kotlin.jvm.functions.Function1;

// Shared one-argument lambda; kind selects which lambda body handles the value.
public final class ModelDispatcher1 implements Function1 {
    /**
     * The expected argument type depends on kind. Kinds 3, 4, 7, 10, 13 and 28 take a
     * GameAssistant, 16 to 25 take an ApkState, and every other kind takes a GameServer. A
     * mismatch throws ClassCastException at the cast.
     */
    public final int kind;

    public ModelDispatcher1(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 1 to 3 belong to one GameWidget preview. From 4 to 15 they come in groups of three
        // per preview (assistant click, server click, server change) for the first through fourth
        // previews.
        switch (this.kind) {
            case 0:
                GameServer server = (GameServer) obj;
                return ComposableSingletons$GameServiceBottomSheetKt$3.previewServerClick(server);
            case 1:
                GameServer server2 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$1.previewServerClick(server2);
            case 2:
                GameServer gameServer = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$1.previewServerChange(gameServer);
            case 3:
                GameAssistant assistant = (GameAssistant) obj;
                return ComposableSingletons$GameWidgetKt$1.previewAssistantClick(assistant);
            case 4:
                GameAssistant assistant2 = (GameAssistant) obj;
                return ComposableSingletons$GameWidgetKt$4.firstPreviewAssistantClick(assistant2);
            case 5:
                GameServer gameServer2 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$4.firstPreviewServerClick(gameServer2);
            case 6:
                GameServer gameServer3 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$4.firstPreviewServerChange(gameServer3);
            case 7:
                GameAssistant assistant3 = (GameAssistant) obj;
                return ComposableSingletons$GameWidgetKt$4.secondPreviewAssistantClick(assistant3);
            case 8:
                GameServer gameServer4 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$4.secondPreviewServerClick(gameServer4);
            case 9:
                GameServer gameServer5 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$4.secondPreviewServerChange(gameServer5);
            case 10:
                GameAssistant assistant4 = (GameAssistant) obj;
                return ComposableSingletons$GameWidgetKt$4.thirdPreviewAssistantClick(assistant4);
            case 11:
                GameServer gameServer6 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$4.thirdPreviewServerClick(gameServer6);
            case 12:
                GameServer gameServer7 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$4.thirdPreviewServerChange(gameServer7);
            case 13:
                GameAssistant assistant5 = (GameAssistant) obj;
                return ComposableSingletons$GameWidgetKt$4.fourthPreviewAssistantClick(assistant5);
            case 14:
                GameServer gameServer8 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$4.fourthPreviewServerClick(gameServer8);
            case 15:
                GameServer gameServer9 = (GameServer) obj;
                return ComposableSingletons$GameWidgetKt$4.fourthPreviewServerChange(gameServer9);
            case 16:
                ApkState state = (ApkState) obj;
                // Kind 16 alone goes to the virtual download handler. Kinds 17 to 25 each map to
                // one state step on GameServiceSelectionViewModel, in this order: downloading,
                // paused, resumed, canceled, completed, failed, installing, installed and removed.
                return GameServiceSelectionViewModel$handleVirtualDownloadAction$8$1.updateApkState(state);
            case 17:
                ApkState apkState = (ApkState) obj;
                return GameServiceSelectionViewModel.applyDownloadingState(apkState);
            case 18:
                ApkState apkState2 = (ApkState) obj;
                return GameServiceSelectionViewModel.applyPausedState(apkState2);
            case 19:
                ApkState apkState3 = (ApkState) obj;
                return GameServiceSelectionViewModel.applyResumedState(apkState3);
            case 20:
                ApkState apkState4 = (ApkState) obj;
                return GameServiceSelectionViewModel.applyCanceledState(apkState4);
            case 21:
                ApkState apkState5 = (ApkState) obj;
                return GameServiceSelectionViewModel.applyCompletedState(apkState5);
            case 22:
                ApkState state2 = (ApkState) obj;
                return GameServiceSelectionViewModel.applyFailedState(state2);
            case 23:
                ApkState apkState6 = (ApkState) obj;
                return GameServiceSelectionViewModel.applyInstallingState(apkState6);
            case 24:
                ApkState apkState7 = (ApkState) obj;
                return GameServiceSelectionViewModel.applyInstalledState(apkState7);
            case 25:
                ApkState state3 = (ApkState) obj;
                return GameServiceSelectionViewModel.applyRemovedState(state3);
            case 26:
                GameServer server3 = (GameServer) obj;
                // Kinds 26 to 28 supply the key and label of a server item and the key of an
                // assistant item.
                return GameWidgetKt.serverItemKey(server3);
            case 27:
                GameServer gameServer10 = (GameServer) obj;
                return GameWidgetKt.serverItemLabel(gameServer10);
            case 28:
                GameAssistant assistant6 = (GameAssistant) obj;
                return GameWidgetKt.assistantItemKey(assistant6);
            default:
                // The default also catches out-of-range values, so kind 29, 30 or -1 all reach
                // serverItemContentType.
                GameServer server4 = (GameServer) obj;
                return GameWidgetKt.serverItemContentType(server4);
        }
    }
}
