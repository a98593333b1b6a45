/*
 * Collects a pinned shortcut's intents, label and icon in the mutable Info holder, then hands them
 * to ShortcutInfoCompat.Builder. build reads the holder at the moment it runs, so the fields must
 * be filled first.
 */
package compat;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

/** Collects a pinned shortcut's fields in info, then builds it with ShortcutInfoCompat. */
public final class ShortcutInfoBuilder {

    public final Context context;
    public final Info info = new Info();

    public ShortcutInfoBuilder(Context context) {
        this.context = context;
    }

    public ShortcutInfoCompat build() {
        // Every shortcut built here carries the id shortcuts.
        return new ShortcutInfoCompat.Builder(context, "shortcuts")
                .setIntents(info.intents)
                .setShortLabel(info.shortLabel)
                .setIcon(info.icon)
                .build();
    }

    public static final class Info {

        public Intent[] intents;
        public CharSequence shortLabel;
        public IconCompat icon;

    }

}
