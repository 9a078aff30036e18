/*
 * Holds a mutable byte range, start and end, for part of a file, both zero initially.
 */
package com.ld.ldownload.core;

/**
 * 文件分片范围
 */
public final class FileRange {
  public long end;
  public long start;

  /**
   * 构建文件分片范围
   */
  public FileRange() {
    this.start = 0L;
    this.end = 0L;
  }
}
