/*
 * Bundles several unrelated orderings into one Comparator, choosing the branch by the kind fixed
 * in the constructor, so an instance always applies the same ordering. Most branches cast both
 * arguments and delegate to a static comparison helper; kinds 6, 7 and the default compute the
 * order inline. A wrong argument type for the chosen kind throws ClassCastException.
 */
package androidx.compose.ui.node;

import androidx.compose.ui.text.android.LayoutIntrinsics;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.quavivia.base.util.LDFileCacheUtils;

import io.sentry.s0_2;
import io.sentry.android.core.anr.a_2;

import java.io.File;
import java.util.Comparator;

import kotlin.Pair;

public final class MultiKindComparator implements Comparator {
    public final int kind;

    public /* synthetic */ MultiKindComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Kinds 0 to 7 have their own case; any other value, negative included, uses the default
        // branch.
        switch (this.kind) {
            case 0:
                return LayoutNode.a((LayoutNode) obj, (LayoutNode) obj2);
            case 1:
                return LayoutIntrinsics.a((Pair) obj, (Pair) obj2);
            case 2:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) obj, (CacheSpan) obj2);
            case 3:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            case 4:
                return ((Double) obj).compareTo((Double) obj2);
            case 5:
                return LDFileCacheUtils.compareFiles((File) obj, (File) obj2);
            case 6:
                s0_2 left = (s0_2) obj;
                s0_2 right = (s0_2) obj2;
                // The same reference compares equal at once, skipping the z() and v() calls.
                if (left == right) {
                    return 0;
                }
                int result = left.z().a(right.z());
                // Ties on z() fall back to comparing the string form of v().b_3.
                return result != 0 ? result : left.v().b_3.toString().compareTo(right.v().b_3.toString());
            case 7:
                a_2 firstEntry = (a_2) obj;
                a_2 secondEntry = (a_2) obj2;
                // The sort key is f × (b + 1) × a, ascending; for example f = 2, b = 1, a = 3
                // gives 2 × 2 × 3 = 12.
                return Float.compare((firstEntry.f * (firstEntry.b + 1.0f)) * firstEntry.a, (secondEntry.f * (secondEntry.b + 1.0f)) * secondEntry.a);
            default:
                File file3 = (File) obj;
                File file4 = (File) obj2;
                // Oldest first; File.lastModified returns 0 for a missing file, so missing files
                // sort ahead of existing ones with positive times.
                return Long.compare(file3.lastModified(), file4.lastModified());
        }
    }
}
