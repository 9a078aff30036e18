package com.ld.hybridge

/**
 * Hands one bridge JSON message to a runtime; the implementation calls
 * [onDelivered] once [messageJson] has been delivered.
 */
public fun interface BridgeMessageSink {
    /**
     * send returns nothing, so delivery is signalled only through onDelivered.
     */
    public fun send(messageJson: String, onDelivered: () -> Unit)
}
