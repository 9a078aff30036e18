// Stand-in for the account sign-in SDK's keep-alive callback (sign-in service not rebuilt): the gateway answer TcpManager takes.
package com.ld.sdk.account.api.result;

import com.brinonex.net.NetGatewayInfo;

public interface NetGatewayListener {
    void callback(NetGatewayInfo info);
}
