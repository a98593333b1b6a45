/*
 * Extends GridView with a drag mode held in two fields: editMode, and mobilePosition, the current
 * index of the dragged item. startEditMode sets both and reports the start. While the mode lasts,
 * every touch is consumed here: moves over another cell reorder the ArrayAdapterSort and follow
 * the item, and lifting reports a drop. The grid never leaves the mode by itself; that takes a
 * call to stopEditMode, which DropListener makes.
 */
package com.meldatia.app.shortcut.dynamicgrid

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.GridView

import adapter.ArrayAdapterSort

/**
 * A GridView with an edit mode: once startEditMode is called for the pressed item, dragging the
 * finger over another cell moves that item there, and lifting it reports the drop.
 */
class DynamicGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {

    interface OnDropListener {
        fun onActionDrop()
    }

    interface OnDragListener {
        fun onDragStarted(position: Int)
        fun onDragPositionsChanged(oldPosition: Int, newPosition: Int)
    }

    private var editMode = false
    private var mobilePosition = INVALID_POSITION
    private var dropListener: OnDropListener? = null
    private var dragListener: OnDragListener? = null

    fun setOnDropListener(listener: OnDropListener) {
        dropListener = listener
    }

    fun setOnDragListener(listener: OnDragListener) {
        dragListener = listener
    }

    fun isEditMode(): Boolean = editMode

    fun startEditMode(position: Int) {
        editMode = true
        mobilePosition = position
        dragListener?.onDragStarted(position)
    }

    fun stopEditMode() {
        editMode = false
        mobilePosition = INVALID_POSITION
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEditMode()) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // pointToPosition gives INVALID_POSITION between or outside cells. Hovering over
                // the item's own cell changes nothing.
                val target = pointToPosition(event.x.toInt(), event.y.toInt())
                if (target != INVALID_POSITION && target != mobilePosition) {
                    (adapter as ArrayAdapterSort<*>).reorder(mobilePosition, target)
                    dragListener?.onDragPositionsChanged(mobilePosition, target)
                    mobilePosition = target
                }
            }
            // Up and cancel only notify; edit mode stays on until stopEditMode runs.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dropListener?.onActionDrop()
        }
        // Consuming every event in edit mode keeps GridView from treating the gesture as a scroll
        // or a tap.
        return true
    }
}
