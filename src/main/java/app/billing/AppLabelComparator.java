package app.billing;

import java.util.Comparator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class AppLabelComparator implements Comparator {

    @Override
    public final int compare(Object o, Object o2) {
        AppEntry first = (AppEntry) o;
        AppEntry second = (AppEntry) o2;

        String string = first.label;
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");

        String string2 = string.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(string2, "this as java.lang.String).toLowerCase(locale)");

        String string3 = second.label;
        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");

        String string4 = string3.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(string4, "this as java.lang.String).toLowerCase(locale)");

        int cmp = Integer.valueOf(string2.compareTo(string4)).intValue();
        return cmp;
    }

}
