/*
 * Forwards a one-argument call to MessageScreenKt$MessageScreen$5.onMessageClick after casting the
 * argument to Message, so an argument of any other non-null type throws ClassCastException.
 */
package com.ld.acc.mine.ui.message;

import com.ld.acc.core.data.module.Message;

import kotlin.jvm.functions.Function1;

public final class MessageItemClickHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MessageScreenKt$MessageScreen$5.onMessageClick((Message) obj);
    }
}
