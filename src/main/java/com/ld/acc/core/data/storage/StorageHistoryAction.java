/*
 * Adapts one of three history routines to a one-argument Kotlin function. It binds a string
 * argument up front and picks the routine by an integer code when the function is invoked.
 */
package com.ld.acc.core.data.storage;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StorageHistoryAction implements Function1 {
    // Selects which history callback runs in invoke
    public final int kind;
    public final String argument;

    /**
     * The parameters come in the order argument then kind, the reverse of the field order.
     */
    public StorageHistoryAction(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 runs the keyword check on a SearchHistoryItem, code 1 runs historyWithAccount on
        // a List, and any other value falls through to historyWithoutAccount. For example, kind 1
        // with argument "abc" calls historyWithAccount("abc", list). If obj has the wrong type,
        // the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return SearchHistoryStorage$addSearchHistory$2.matchesKeyword(this.argument, (SearchHistoryItem) obj);
            case 1:
                return PhoneAccountHistoryStorage.historyWithAccount(this.argument, (List) obj);
            default:
                return PhoneAccountHistoryStorage.historyWithoutAccount(this.argument, (List) obj);
        }
    }
}
