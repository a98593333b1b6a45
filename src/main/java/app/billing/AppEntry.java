/*
 * Holds one installed app for the picker: its label, package name, icon and whether the user has
 * picked it. Entries compare by the string that toString builds, so picked entries sort before
 * unpicked ones, and entries with the same state sort by label.
 */
package app.billing;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppEntry implements Comparable {

    public String label;
    public String packageName;
    public final Drawable icon;
    public boolean selected;


    public AppEntry(String appName, String packageName, Drawable drawable) {
        Intrinsics.checkNotNullParameter(appName, "appName");

        this.label = appName;
        this.packageName = packageName;
        this.icon = drawable;
    }

    // Orders as toString() reads: picked entries first, then by label.
    public static int sortRank(AppEntry first, AppEntry second) {
        // String.compareTo compares characters one by one and is case-sensitive, so within the
        // same state an uppercase label sorts before a lowercase one.
        return first.toString().compareTo(second.toString());
    }

    @Override
    public final int compareTo(Object obj) {
        AppEntry other = (AppEntry) obj;
        return sortRank(this, other);
    }

    @Override
    public final String toString() {
        String prefix;

        // The prefix is one digit, so "0" for picked sorts ahead of "1" for unpicked. For example,
        // a picked "Zebra" gives "0Zebra" and comes before an unpicked "Alarm", which gives
        // "1Alarm".
        if (this.selected) {
            prefix = "0";
        } else {
            prefix = "1";
        }

        return prefix + this.label;
    }

}
