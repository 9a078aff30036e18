/*
 * Maps a fixed integer index to one of fourteen Function1 targets, so one class can stand for each
 * of the lambdas the download button and icon previews need. Indices 0 to 11 cast the argument to
 * ApkState and call the matching button callback. Index 12 and every other value cast it to
 * Boolean and call an icon preview handler.
 */
package com.ld.ldownload.ui;

import com.ld.ldownload.ApkState;

import kotlin.jvm.functions.Function1;

public final class ApkStateLambdaDispatcher implements Function1 {
    public final int index;

    public ApkStateLambdaDispatcher(int i) {
        index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The index must agree with the argument type. For example, an instance built with 3
        // expects an ApkState, and passing a Boolean throws ClassCastException. Any value above 12
        // or below 0 takes the default branch and is treated as the downloading-preview Boolean.
        switch (index) {
            case 0:
                return ComposableSingletons$DownloadButtonKt$1.ignoreState((ApkState) obj);
            case 1:
                return ComposableSingletons$DownloadButtonKt$2.onCompactFirstClick((ApkState) obj);
            case 2:
                return ComposableSingletons$DownloadButtonKt$2.onCompactSecondClick((ApkState) obj);
            case 3:
                return ComposableSingletons$DownloadButtonKt$2.onCompactThirdClick((ApkState) obj);
            case 4:
                return ComposableSingletons$DownloadButtonKt$2.onRelaxedFirstClick((ApkState) obj);
            case 5:
                return ComposableSingletons$DownloadButtonKt$2.onRelaxedLastClick((ApkState) obj);
            case 6:
                return ComposableSingletons$DownloadButtonKt$2.onRelaxedSecondClick((ApkState) obj);
            case 7:
                return ComposableSingletons$DownloadButtonKt$4.ignoreState((ApkState) obj);
            case 8:
                return ComposableSingletons$DownloadButtonKt$6.ignoreState((ApkState) obj);
            case 9:
                return ComposableSingletons$DownloadButtonKt$7.ignoreState((ApkState) obj);
            case 10:
                return ComposableSingletons$DownloadButtonKt$9.ignoreState((ApkState) obj);
            case 11:
                return ComposableSingletons$DownloadButtonKt$10.ignoreState((ApkState) obj);
            case 12:
                // Index 12 is the only explicit Boolean case. Its neighbour, the
                // downloading-preview handler, is reached only through default.
                return DownloadIconKt.onIdlePreviewChange((Boolean) obj);
            default:
                return DownloadIconKt.onDownloadingPreviewChange((Boolean) obj);
        }
    }
}
