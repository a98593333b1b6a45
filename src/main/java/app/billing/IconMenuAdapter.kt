/*
 * Builds the list rows for the entries in items, reusing a recycled row and its ShortcutRowHolder
 * so the views are looked up by id only when a row is first inflated. Each row shows the entry's
 * label and icon, scales the icon to an iconSize-pixel square and gives selected entries the
 * highlight background. darkMode is a var, so a new value shows up as rows are rebuilt.
 */
package app.billing

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.meldatia.app.shortcut.EditActivity
import com.meldatia.app.shortcut.R

class IconMenuAdapter(
    context: EditActivity,
    @JvmField val items: ArrayList<AppEntry>,
    val iconSize: Int,
    var darkMode: Boolean,
) : ArrayAdapter<AppEntry>(context, android.R.layout.select_dialog_item, items) {
    private val context: Context = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ShortcutRowHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.row_menu, null)
            holder = ShortcutRowHolder()
            holder.icon = view.findViewById(R.id.icon)
            holder.label = view.findViewById(R.id.text)
            view.tag = holder
        } else {
            view = convertView
            val tag = view.tag
            // Reused rows must carry a ShortcutRowHolder tag, which only rows inflated above set,
            // or this cast throws.
            holder = tag as ShortcutRowHolder
        }
        val entry = items[position]
        holder.label?.text = entry.label
        // With darkMode off, every label is dark gray. With it on, only selected entries stay
        // dark gray and the rest turn white.
        holder.label?.setTextColor(if (!darkMode || entry.selected) Color.DKGRAY else Color.WHITE)
        holder.icon!!.setImageDrawable(entry.icon)
        val params = holder.icon!!.layoutParams
        params.width = iconSize
        params.height = iconSize
        // The params are changed in place and assigned back so that the view lays itself out again
        // at the new size.
        holder.icon!!.layoutParams = params
        // Resource 0 clears the highlight that a recycled row may still carry from a selected
        // entry.
        view.setBackgroundResource(if (entry.selected) R.drawable.hilite_bkg else 0)
        return view
    }

}
