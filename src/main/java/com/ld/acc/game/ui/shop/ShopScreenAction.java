/*
 * A no-argument shop-screen action that holds only a case number. 0 and 1 run the two dismiss
 * handlers, and any other value runs the screen action handler.
 */
package com.ld.acc.game.ui.shop;

import kotlin.jvm.functions.Function0;

public final class ShopScreenAction implements Function0 {
    /**
     * There is no captured state, so two instances with the same caseIndex behave identically.
     */
    public final int caseIndex;

    public ShopScreenAction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ComposableSingletons$ShopScreenKt$3.onDismissAction();
            case 1:
                return ShopScreenKt$ShopScreenContent$content$1$1.onContentDismissAction();
            default:
                return ShopScreenKt.onShopScreenAction();
        }
    }
}
