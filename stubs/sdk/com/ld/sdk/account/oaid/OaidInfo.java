// Stand-in for the account sign-in SDK's OAID result (device id service not rebuilt): the value a ROM reader gives.
package com.ld.sdk.account.oaid;

public class OaidInfo {
    private final String oaid;

    public OaidInfo(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
