/*
 * Carries the icon view and label text view of one shortcut row.
 */
package app.billing;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShortcutRowHolder {

    public ImageView icon;
    public TextView label;

}
