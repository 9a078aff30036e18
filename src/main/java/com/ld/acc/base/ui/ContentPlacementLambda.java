/*
 * A one-argument callback whose captured target and argument change meaning with kind. Kind 0
 * places a captured Placeable within the given placement scope. Any other kind passes a captured
 * Function0 and the given ApkState to handleApkStateAction.
 */
package com.ld.acc.base.ui;

import androidx.compose.ui.layout.Placeable;

import com.ld.ldownload.ApkState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContentPlacementLambda implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair kind with a matching target, or invoke fails on its cast.
     */
    public ContentPlacementLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Placeable placeable = (Placeable) this.target;
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                return BackgroundPositionedContentKt.placeContent(placeable, placementScope);
            default:
                return GameWidgetKt.handleApkStateAction((Function0) this.target, (ApkState) obj);
        }
    }
}
