/*
 * Two-argument composable callback shared by a tooltip and a time picker. Each constructor fixes
 * kind and stores its six arguments in the same fields. invoke casts them back and adds the
 * Composer and int it receives, calling BasicTooltipKt.f for kind 0 or TimePickerKt.u otherwise.
 * The field names follow the tooltip form, so in the picker form they hold different types.
 */
package androidx.compose.foundation;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class TooltipOrPickerLambda implements Function2 {
    /**
     * Int forwarded to either target, right before the Composer.
     */
    public final int $$changed1;
    /**
     * Holds the PopupPositionProvider for kind 0 and the Shape for kind 1.
     */
    public final Object $anchorPositionProvider;
    /**
     * Holds a Function2 for the tooltip and a Function3 for the picker. It is typed as the common
     * Function supertype so that one field serves both forms.
     */
    public final Function content;
    public final boolean enabled;
    public final int kind;
    /**
     * CoroutineScope for kind 0, TimePickerColors for kind 1.
     */
    public final Object $scope;
    /**
     * BasicTooltipState for kind 0, Function0 for kind 1.
     */
    public final Object $state;
    public Object $tailPadding;

    public TooltipOrPickerLambda(PopupPositionProvider popupPositionProvider, BasicTooltipState basicTooltipState, CoroutineScope coroutineScope, boolean z, Function2 function2, int i) {
        this.kind = 0;
        this.$anchorPositionProvider = popupPositionProvider;
        this.$state = basicTooltipState;
        this.$scope = coroutineScope;
        this.enabled = z;
        this.content = function2;
        this.$$changed1 = i;
    }

    /**
     * Picker form: enabled comes first here, while the tooltip form passes it fourth. invoke
     * restores each target's own parameter order.
     */
    public TooltipOrPickerLambda(boolean z, Shape shape, Function0 function0, TimePickerColors timePickerColors, Function3 function3, int i) {
        super();
        this.kind = 1;
        this.enabled = z;
        this.$anchorPositionProvider = shape;
        this.$state = function0;
        this.$scope = timePickerColors;
        this.content = function3;
        this.$$changed1 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0 takes the picker branch. The casts throw ClassCastException if a
        // field holds the other form's type.
        switch (this.kind) {
            case 0:
                return BasicTooltipKt.f((PopupPositionProvider) this.$anchorPositionProvider, (BasicTooltipState) this.$state, (CoroutineScope) this.$scope, this.enabled, (Function2) this.content, this.$$changed1, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TimePickerKt.u(this.enabled, (Shape) this.$anchorPositionProvider, (Function0) this.$state, (TimePickerColors) this.$scope, (Function3) this.content, this.$$changed1, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
