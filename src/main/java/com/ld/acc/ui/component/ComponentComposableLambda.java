/*
 * Serves as one Function2 for thirty preview composables spread over six files. An instance stores
 * a kind and an int of flag bits; when Compose calls invoke with a Composer and an int, it
 * forwards the stored bits, the Composer and that int to the helper picked by kind. Every case
 * shares this one signature, so adding a preview means adding a case and constructing the class
 * with the new kind.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到 BackgroundKt / ButtonKt / CustomSkewTextKt / LdAsyncImageKt / LdTopAppBarKt / LoadingContentKt
 * 中接收 (int, Composer, int) 的 Composable lambda 实现，bits 为捕获的标志位。
 */
public final class ComponentComposableLambda implements Function2 {
    /**
     * Selects the target preview: 0–4 are backgrounds, 5–8 buttons, 9 skewed text, 10–17 async
     * images, 18–26 top app bars, and 27–28 loading content. Any other value, including a negative
     * one, reaches showSuccessPreview.
     */
    public final int kind;
    /**
     * Passed unchanged as the first argument of every helper; its meaning is set by those helpers,
     * not here.
     */
    public final int bits;

    public ComponentComposableLambda(int bits, int kind) {
        this.kind = kind;
        this.bits = bits;
    }

    /**
     * variable must be a Composer and item a boxed Integer. The cast unboxes item, so null there
     * throws NullPointerException before any helper runs. The helper's return value is passed back
     * unchanged.
     */
    @Override
    public final Object invoke(Object variable, Object item) {
        switch (kind) {
            case 0: return BackgroundKt.previewBackground(bits, (Composer) variable, (int) item);
            case 1: return BackgroundKt.previewGradientBackground(bits, (Composer) variable, (int) item);
            case 2: return BackgroundKt.previewImageBackground(bits, (Composer) variable, (int) item);
            case 3: return BackgroundKt.previewThemedBackground(bits, (Composer) variable, (int) item);
            case 4: return BackgroundKt.previewDarkBackground(bits, (Composer) variable, (int) item);
            case 5: return ButtonKt.previewButton(bits, (Composer) variable, (int) item);
            case 6: return ButtonKt.previewOutlinedButton(bits, (Composer) variable, (int) item);
            case 7: return ButtonKt.previewTextButton(bits, (Composer) variable, (int) item);
            case 8: return ButtonKt.previewDisabledButton(bits, (Composer) variable, (int) item);
            case 9: return CustomSkewTextKt.previewCustomSkewText(bits, (Composer) variable, (int) item);
            case 10: return LdAsyncImageKt.invokeAvatarImageSizesPreview(bits, (Composer) variable, (int) item);
            case 11: return LdAsyncImageKt.invokeCustomBackgroundColorPreview(bits, (Composer) variable, (int) item);
            case 12: return LdAsyncImageKt.invokeNetworkImageContentScalePreview(bits, (Composer) variable, (int) item);
            case 13: return LdAsyncImageKt.invokeNetworkImageLargePreview(bits, (Composer) variable, (int) item);
            case 14: return LdAsyncImageKt.invokeNetworkImageMediumPreview(bits, (Composer) variable, (int) item);
            case 15: return LdAsyncImageKt.invokeNetworkImageSizesPreview(bits, (Composer) variable, (int) item);
            case 16: return LdAsyncImageKt.invokeNetworkImageSmallPreview(bits, (Composer) variable, (int) item);
            case 17: return LdAsyncImageKt.invokePlaceholderContentScalePreview(bits, (Composer) variable, (int) item);
            case 18: return LdTopAppBarKt.previewActionIcon(bits, (Composer) variable, (int) item);
            case 19: return LdTopAppBarKt.previewActions(bits, (Composer) variable, (int) item);
            case 20: return LdTopAppBarKt.previewAnnotatedTitleContent(bits, (Composer) variable, (int) item);
            case 21: return LdTopAppBarKt.previewComposableTitle(bits, (Composer) variable, (int) item);
            case 22: return LdTopAppBarKt.previewEnhancedComposableTitle(bits, (Composer) variable, (int) item);
            case 23: return LdTopAppBarKt.previewLdTopAppBarContent(bits, (Composer) variable, (int) item);
            case 24: return LdTopAppBarKt.previewLdTopAppBarFullContent(bits, (Composer) variable, (int) item);
            case 25: return LdTopAppBarKt.previewWithBackComposableTitleContent(bits, (Composer) variable, (int) item);
            case 26: return LdTopAppBarKt.previewWithBackContent(bits, (Composer) variable, (int) item);
            case 27: return LoadingContentKt.showCustomPreview(bits, (Composer) variable, (int) item);
            case 28: return LoadingContentKt.showEmptyWithActionPreview(bits, (Composer) variable, (int) item);
            // The default case covers kind 29 and every value outside 0–28, so a mistyped kind
            // quietly renders the success preview instead of failing.
            default: return LoadingContentKt.showSuccessPreview(bits, (Composer) variable, (int) item);
        }
    }
}
