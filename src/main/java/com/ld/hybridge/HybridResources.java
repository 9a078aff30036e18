package com.ld.hybridge;

/**
 * 结构最小库资源占位类
 */
public final class HybridResources {
  /**
   * 禁止外部实例化
   */
  private HybridResources() {
    // No instances.
  }
}
