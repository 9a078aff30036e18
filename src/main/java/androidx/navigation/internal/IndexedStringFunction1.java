/*
 * Binds a String at construction and, on each invoke, passes it together with the call's argument
 * to a static target picked by the index, returning that target's result. The argument is cast to
 * the target's type, so a mismatched type throws ClassCastException.
 */
package androidx.navigation.internal;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.navigation.NavHostController;

import coil3.compose.internal.UtilsKt;

import com.ld.acc.base.data.repository.ImageUploadRepositoryImpl;
import com.ld.acc.base.domain.model.ImageUploadCache;
import com.ld.acc.core.navigation.NavigationExtensionsKt;
import com.ld.acctor.navigation.AppNavigatorImpl;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class IndexedStringFunction1 implements Function1 {
    public final int index;
    public final String value;

    public IndexedStringFunction1(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return NavControllerImpl.a(this.value, (String) obj);
            case 1:
                return NavControllerImpl.c(this.value, (String) obj);
            case 2:
                return ImageUploadRepositoryImpl.matchesOrigin(this.value, (ImageUploadCache) obj);
            case 3:
                return NavigationExtensionsKt.resolveNullParamMatch(this.value, (MatchResult) obj);
            case 4:
                // Unlike the other cases, this target takes the NavHostController first and the
                // captured string second.
                String str = this.value;
                return AppNavigatorImpl.openSelectInstalledAppScreen((NavHostController) obj, str);
            // Index 5 and every unmatched index, negative ones included, use this branch.
            default:
                return UtilsKt.c(this.value, (SemanticsPropertyReceiver) obj);
        }
    }
}
