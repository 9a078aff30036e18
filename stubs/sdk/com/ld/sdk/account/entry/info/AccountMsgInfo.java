// Stand-in for the account sign-in SDK's notice entry (sign-in service not rebuilt): Session lists it, nothing reads its members.
package com.ld.sdk.account.entry.info;

import java.io.Serializable;

public class AccountMsgInfo implements Serializable {
}
