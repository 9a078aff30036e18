/*
 * Static wrappers over java.time and android.view calls for date patterns, the UTC zone and
 * autofill importance.
 */
package androidx.compose.material3.internal;

import android.view.View;

import java.time.ZoneId;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;

public abstract class DateTimeUtils {
    public static String getLocalizedShortDatePattern(Chronology chronology, Locale locale) {
        // Passing null as the time style gives a date-only pattern in the short style, for the
        // given calendar system and locale.
        return DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, chronology, locale);
    }

    public static ZoneId getUtcZoneId() {
        return ZoneId.of("UTC");
    }

    public static void markImportantForAutofill(View view) {
        // The value 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }
}
