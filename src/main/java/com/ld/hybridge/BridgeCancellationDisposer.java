/*
 * Implements the cancellation registration so that disposing it calls
 * MutableBridgeCancellationSignal.noOp() and nothing else.
 */
package com.ld.hybridge;

/**
 * 桥接取消注册的释放实现
 */
public final class BridgeCancellationDisposer implements BridgeCancellationRegistration {
  @Override
  public final void dispose() {
    MutableBridgeCancellationSignal.noOp();
  }
}
