package com.ld.xinstall.model;

import java.util.List;

/**
 * 要复制到 Android/obb/&lt;packageName&gt;/ 的 OBB 条目。
 */
public class ObbInstallPlan {
    public final String packageName;
    public final List<ObbEntry> entries;

    public ObbInstallPlan(String packageName, List<ObbEntry> entries) {
        this.packageName = packageName;
        this.entries = entries;
    }

    public boolean hasObb() {
        return entries != null && !entries.isEmpty();
    }

    /**
     * 已知大小之和；未知大小（-1）不计入。
     */
    public long totalBytes() {
        long total = 0;
        for (ObbEntry entry : entries) {
            if (entry.size > 0) {
                total += entry.size;
            }
        }
        return total;
    }
}
