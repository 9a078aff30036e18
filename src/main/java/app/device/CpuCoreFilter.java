/*
 * A FileFilter whose kind 0 accepts only names like cpu0 or cpu12 and whose other kinds accept
 * every file.
 */
package app.device;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class CpuCoreFilter implements FileFilter {
    public final int kind;

    public CpuCoreFilter(int i) {
        this.kind = i;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                // Pattern.matches needs the whole name to match, so cpufreq is rejected.
                return Pattern.matches("cpu[0-9]+", file.getName());
            default:
                return true;
        }
    }
}
