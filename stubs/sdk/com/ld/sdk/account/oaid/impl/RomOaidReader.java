// Stand-in for the account sign-in SDK's ROM OAID reader (device id service not rebuilt): this host has no vendor OAID service, so there is nothing to read.
package com.ld.sdk.account.oaid.impl;

import android.content.Context;

import com.ld.sdk.account.oaid.OaidInfo;

public class RomOaidReader {
    public static OaidInfo read(Context context) {
        return null;
    }

    public static void reset() {
    }
}
