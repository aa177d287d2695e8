/*
 * Turns the list of item strings into fixed-height rows for a RecyclerView and reports taps
 * through GetTextClickListener. Each row is a vertical LinearLayout built in code, holding a
 * one-line GBUITextView styled from the field style and a thin separator whose side depends on the
 * popup direction.
 */
package com.obvizo.gbuikit.components.dropdown.v2

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.dropdown.v2.GBUIDropdownPopup.DropdownPopupDirection
import com.obvizo.gbuikit.components.textview.GBUITextView
import com.obvizo.gbuikit.styles.GBUIFieldStyle

/**
 * The rows of the dropdown list: each item at the item height in the field font, with a separator
 * below it, or above it when the list opens upward.
 */
class DropdownAdapter(
    private val items: List<String>,
    private val fieldStyle: GBUIFieldStyle?,
    private val itemHeight: Int,
    private val horizontalPadding: Int,
    private val direction: DropdownPopupDirection,
) : RecyclerView.Adapter<DropdownAdapter.ViewHolder>() {

    /**
     * Receives the tapped row's text and its adapter position.
     */
    interface GetTextClickListener {
        fun getSelectedItemText(itemText: String, position: Int)
    }

    private var listener: GetTextClickListener? = null

    /**
     * Can be set after rows are bound, because each tap reads the listener field at that moment.
     */
    fun setGetTextClickListener(listener: GetTextClickListener) {
        this.listener = listener
    }

    class ViewHolder(row: LinearLayout, val textView: GBUITextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val textView = GBUITextView(context)
        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        textView.maxLines = 1
        /**
         * Text always centres vertically. It aligns right or centre when the field style says so,
         * and left when there is no field style or no alignment.
         */
        textView.gravity = Gravity.CENTER_VERTICAL or when (fieldStyle?.fieldAlignment) {
            GBUIFieldStyle.FieldAlignment.RIGHT -> Gravity.RIGHT
            GBUIFieldStyle.FieldAlignment.CENTER -> Gravity.CENTER_HORIZONTAL
            else -> Gravity.LEFT
        }
        fieldStyle?.let { textView.font = it.font }

        val separator = View(context)
        /**
         * Uses the focus style's border when there is one, even if its colour is null, and the
         * plain border otherwise. With no colour the separator keeps no background and shows
         * nothing.
         */
        val borderColor = (fieldStyle?.focusStyle?.borderStyle ?: fieldStyle?.borderStyle)?.color
        borderColor?.let { separator.setBackgroundColor(it.toInt()) }
        /**
         * The separator's height comes from the gb_ui_dropdown_item_separator dimension, in px.
         */
        val separatorParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.gb_ui_dropdown_item_separator))

        /**
         * Lists that open upward get the separator above the text, and lists that open downward
         * get it below. Only these two directions add a separator.
         */
        if (direction == DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP) {
            row.addView(separator, separatorParams)
        }
        row.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight))
        if (direction == DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM) {
            row.addView(separator, separatorParams)
        }
        return ViewHolder(row, textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item
        // The item text is captured when the row is bound, but the position is read at tap time,
        // so a moved row reports where it is now; a row already removed reports
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener { listener?.getSelectedItemText(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
