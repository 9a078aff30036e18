package com.ld.ldownload.core;

/**
 * 文件分片范围
 */
public final class FileRange {
  public long end;
  public long start;

  static {
    // Loading FileRange also constructs one FileHeader$Companion.
    new FileHeader$Companion(null);
  }

  /**
   * 构建文件分片范围
   */
  public FileRange() {
    // Both bounds start at zero. Nothing enforces start <= end.
    this.start = 0L;
    this.end = 0L;
  }
}
