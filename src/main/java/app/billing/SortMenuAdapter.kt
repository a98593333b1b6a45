/*
 * Builds rows for the AppEntry items passed to ArrayAdapterSort along with columnCount, reusing
 * recycled rows through an AppRowHolder kept in each view's tag. Label colour depends only on
 * highlightText (white when set, dark gray otherwise), while selected entries get the highlight
 * background. Icons are scaled to an iconSize-pixel square.
 */
package app.billing

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.meldatia.app.shortcut.R
import com.meldatia.app.shortcut.ShortcutsActivity

import adapter.ArrayAdapterSort

class SortMenuAdapter(
    context: ShortcutsActivity,
    val items: ArrayList<AppEntry>,
    val iconSize: Int,
    columnCount: Int,
    val highlightText: Boolean,
) : ArrayAdapterSort<AppEntry>(items, columnCount) {
    private val context: Context = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: AppRowHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.row_menu, null)
            holder = AppRowHolder()
            holder.icon = view.findViewById(R.id.icon)
            holder.label = view.findViewById(R.id.text)
            view.tag = holder
        } else {
            view = convertView
            val tag = view.tag
            // Reused rows must carry an AppRowHolder tag, which only rows inflated above set, or
            // this cast throws.
            holder = tag as AppRowHolder
        }
        val entry = items[position]
        holder.label?.text = entry.label
        holder.label?.setTextColor(if (highlightText) Color.WHITE else Color.DKGRAY)
        holder.icon!!.setImageDrawable(entry.icon)
        val params = holder.icon!!.layoutParams
        params.width = iconSize
        params.height = iconSize
        // The params are assigned back so that the view lays itself out again at the new size.
        holder.icon!!.layoutParams = params
        // Resource 0 clears the highlight that a recycled row may keep from a selected entry.
        view.setBackgroundResource(if (entry.selected) R.drawable.hilite_bkg else 0)
        return view
    }

}
