package com.ld.xinstall.model;

/**
 * 包内的一个 .obb 条目；size 与 crc 取自 zip 条目，未知时为 -1。
 */
public class ObbEntry {
    public final String entryName;
    public final String fileName;
    public final long size;
    public final long crc;

    public ObbEntry(String entryName, String fileName, long size, long crc) {
        this.entryName = entryName;
        this.fileName = fileName;
        this.size = size;
        this.crc = crc;
    }
}
