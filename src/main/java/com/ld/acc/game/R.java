package com.ld.acc.game;

public final class R {
    private R() {
        // 防止实例化
    }
}
