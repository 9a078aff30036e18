/*
 * Holds integer Android resource identifiers, one id and three strings, grouped in nested id and
 * string classes. Like the outer class, the nested classes have private constructors and cannot be
 * instantiated.
 */
package androidx.compose.foundation;

public final class AndroidResources {
    private AndroidResources() {
    }

    public static final class id {
        public static int compose_prefetch_scheduler = 2131361977;

        private id() {
        }
    }

    public static final class string {
        public static int androidx_compose_foundation_autofill = 2131886152;
        public static int tooltip_description = 2131886943;
        public static int tooltip_label = 2131886944;

        private string() {
        }
    }
}
