/*
 * Orders app entries alphabetically by label, ignoring case. It lowercases both labels with the
 * default locale and then compares them as plain strings. Unlike AppEntry's own ordering, the
 * picked flag plays no part here.
 */
package app.billing;

import java.util.Comparator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class AppLabelComparator implements Comparator {

    @Override
    public final int compare(Object o, Object o2) {
        AppEntry first = (AppEntry) o;
        AppEntry second = (AppEntry) o2;

        // The default locale is read separately for each label. The lowercasing depends on it, so
        // the same pair can order differently under different locales.
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");

        String firstLabel = first.label.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(firstLabel, "this as java.lang.String).toLowerCase(locale)");

        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");

        String secondLabel = second.label.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(secondLabel, "this as java.lang.String).toLowerCase(locale)");

        return firstLabel.compareTo(secondLabel);
    }

}
