/*
 * Turns the text field into a read-only picker: tapping the overlay measures row and list heights,
 * picks whether the popup opens downward or upward, fills a popup and adapter from
 * dropdownItemList, and shows it over the field. Choosing a row writes its text back through
 * setText, clears the error and dismisses the popup. calculateRecyclerItemHeight must run first
 * because both later steps read dropdownItemHeight, and getDropdownPopupDirection may shrink
 * dropdownListHeight before the popup's size and position are taken from it.
 */
package com.obvizo.gbuikit.components.dropdown.v2

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.dropdown.v2.DropdownAdapter.GetTextClickListener
import com.obvizo.gbuikit.components.dropdown.v2.GBUIDropdownPopup.DropdownPopupDirection
import com.obvizo.gbuikit.components.dropdown.v2.styles.GBUIDropdownTitleInStyle
import com.obvizo.gbuikit.components.textfield.GBUITextField
import com.obvizo.gbuikit.components.textfield.states.GBUITextFieldState
import com.obvizo.gbuikit.states.GBUIStateTransitionMap
import com.obvizo.gbuikit.utils.GBUiUtils

open class GBUIDropdown : GBUITextField {
    /**
     * Border width in dp; the last value found is kept as the fallback when the style gives no
     * border size.
     */
    private var dropdownBorderSize = 0
    private var dropdownItemHeight = 0
    /**
     * Set to true by setText and passed negated to the popup.
     */
    var hasItemSelected = false
    var dropdownItemList: ArrayList<String> = arrayListOf()
    /**
     * Height of the list in pixels, recomputed on each open and possibly clamped to the free
     * screen space.
     */
    var dropdownListHeight = 0f

    // Constructors Start
    constructor(mContext: Context) : this(mContext, null)

    @JvmOverloads
    constructor(
        mContext: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
    ) : super(mContext, attrs, defStyleAttr)
    // Constructors End

    init {
        super.disableSimpleEditText()

        // Taps on an empty list do nothing.
        super.getOverlayView().setOnClickListener { view ->
            if (dropdownItemList.size > 0) {
                calculateRecyclerItemHeight()
                dropdownListHeight = calculateDropdownListHeight()
                val direction: DropdownPopupDirection = getDropdownPopupDirection()
                // Gives -1 when the current text is not one of the items.
                val selectedItem: Int = dropdownItemList.indexOf(getText())
                val dropdown = GBUIDropdownPopup(
                    context,
                    this,
                    !hasItemSelected,
                    direction,
                    dropdownListHeight,
                    selectedItem,
                    dropdownItemHeight,
                )
                dropdown.setWidth(RecyclerView.LayoutParams.MATCH_PARENT)
                // The popup also covers the field's own row plus the shadow margins, e.g. list 300
                // + row 48 + margins 4 + 4 = 356 px.
                dropdown.setHeight(
                    (dropdownListHeight + dropdownItemHeight +
                        super@GBUIDropdown.getExternalShadowView().getShadowMarginTop() +
                        super@GBUIDropdown.getExternalShadowView().getShadowMarginBottom()).toInt(),
                )

                // The double-bang throws if the style has no horizontal padding entry for the
                // current field size.
                val horizontalPadding: Int = GBUiUtils.convertDpToPixel(
                    viewStyle?.innerHPaddings?.get(viewStyle?.fieldStyle?.fieldDimension?.fieldSize)!!,
                    context,
                )

                val adapter = DropdownAdapter(
                    dropdownItemList,
                    viewStyle?.fieldStyle,
                    dropdownItemHeight,
                    horizontalPadding,
                    direction,
                )
                // A chosen row replaces the field text, clears any error state and closes this
                // popup.
                adapter.setGetTextClickListener(object : GetTextClickListener {
                    override fun getSelectedItemText(itemText: String, position: Int) {
                        this@GBUIDropdown.setText(itemText)
                        this@GBUIDropdown.setError(false)
                        dropdown.dismiss()
                    }
                })
                dropdown.popupRecyclerView?.adapter = adapter

                displayDropdownPopup(dropdown)

                // The keyboard is hidden only when the context is an Activity itself.
                if (context is Activity) {
                    GBUiUtils.hideSoftKeyboard(context as Activity)
                }
                super@GBUIDropdown.getStateController().setState(GBUITextFieldState.States.FOCUS.ordinal)
            }
        }

        super.getSimpleEditText().setMaxLines(1)
        super.getTitleInView().setMaxLines(1)
    }

    override fun getText(): String {
        return super.getText()
    }

    override fun setText(value: String) {
        super.setText(value)

        // Any setText call, not only a picked row, marks the field as selected and shows the
        // title.
        hasItemSelected = true
        showTitleIn()
    }

    /**
     * Returns a new, empty transition map.
     */
    override fun getTransitions(): GBUIStateTransitionMap<GBUITextField> {
        return GBUIStateTransitionMap()
    }

    fun showTitleIn() {
        // Only the title-in style swaps the animated hint for the fixed title.
        if (viewStyle is GBUIDropdownTitleInStyle) {
            super.getTitleInView().setVisibility(View.VISIBLE)
            super.getAnimatedHint().setVisibility(View.GONE)
        }
    }

    private fun displayDropdownPopup(dropdown: GBUIDropdownPopup) {
        val parentPosition = IntArray(2)
        super.getBorderBackgroundView().getLocationOnScreen(parentPosition)
        // Top of the field's border view, moved up by the shadow margin so the popup's shadow
        // lines up with it.
        val containerTopPosition = parentPosition[1] - externalShadowView.shadowMarginTop

        when (dropdown.dropdownPopupDirection) {
            DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM -> {
                dropdown.showAtLocation(super.getBorderBackgroundView(), Gravity.NO_GRAVITY, 0, containerTopPosition)
            }
            DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP -> {
                // Moves the popup up by the list height so the list sits above the field, e.g. top
                // 800 and list 300 give y = 500.
                val y = (containerTopPosition - dropdownListHeight).toInt()
                dropdown.showAtLocation(super.getBorderBackgroundView(), Gravity.NO_GRAVITY, 0, y)
            }

            else -> { }
        }
        // The position is corrected in a pre-draw listener, once the popup's content has been laid
        // out.
        adjustDropdownPopupOnScreen(dropdown)
    }

    private fun adjustDropdownPopupOnScreen(dropdown: GBUIDropdownPopup) {
        val listener = AdjustDropdownPopupOnScreenListener(dropdown, this)
        dropdown.contentView.viewTreeObserver.addOnPreDrawListener(listener)
    }

    private fun calculateDropdownListHeight(): Float {
        // Each item counts its separator too, e.g. 5 items of 48 px with a 2 px separator give 250
        // px.
        val itemsHeight = ((dropdownItemHeight + context.resources.getDimensionPixelSize(R.dimen.gb_ui_dropdown_item_separator)) * dropdownItemList.size).toFloat()
        val verticalMargins = GBUiUtils.convertDpToPixel(dropdownBorderSize, context).toFloat()
        return itemsHeight + verticalMargins
    }

    fun calculateRecyclerItemHeight() {
        // Prefers the focus border size, then the field border size, then the previous value.
        dropdownBorderSize = viewStyle?.fieldStyle?.focusStyle?.borderStyle?.size
            ?: viewStyle?.fieldStyle?.borderStyle?.size ?: dropdownBorderSize

        // for title in dropdowns, the item height is the edit text height with the field border replaced by the dropdown border
        dropdownItemHeight = if (viewStyle is GBUIDropdownTitleInStyle) {
            // For example, a 56 px field with a 1 dp border at 3 px per dp loses 6 px and becomes
            // 50 px, and a 2 dp dropdown border adds 12 px, giving a 62 px row.
            val heightWithoutBorder = editText.getHeight() - GBUiUtils.convertDpToPixel(super.getBorderBackgroundView().getBorderView().borderStyle?.size ?: 0, context) * 2

            heightWithoutBorder + GBUiUtils.convertDpToPixel(dropdownBorderSize, context) * 2
        } else {
            editText.getHeight()
        }
    }

    private fun getDropdownPopupDirection(): DropdownPopupDirection {
        val screenHeight: Int = GBUiUtils.getRealScreenHeight(context)
        val parentPosition = IntArray(2)
        super.getBorderBackgroundView().getLocationOnScreen(parentPosition) // get the view on screen position

        // Space below counts from the bottom of the field's row to the screen bottom.
        val spaceBelow = (screenHeight - (parentPosition[1] + dropdownItemHeight))
        val statusBarHeight: Int = GBUiUtils.getStatusBarHeight(context)
        val spaceAbove = (parentPosition[1] - statusBarHeight)

        // check if dropdown list can be displayed top to bottom
        if (parentPosition[1] + dropdownItemHeight + dropdownListHeight < screenHeight) {
            return DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM
        } else if (parentPosition[1] - dropdownListHeight > 0) { // check if dropdown list can be displayed bottom to top
            return DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP
        }

        /*
         * list can't be displayed at the top or at the bottom of the text field
         * instead display it at the direction where there is more available space
         * also set the new list height that matches the available space
         */
        if (spaceAbove > spaceBelow) {
            dropdownListHeight = spaceAbove.toFloat()
            return DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP
        }
        // With a 2000 px screen, a field top at 900, a 100 px row and a 1500 px list, neither
        // direction fits. Space above is 900 - 60 (status bar) = 840 and space below is 1000, so
        // the list is cut to 1000 px and opens downward.
        dropdownListHeight = spaceBelow.toFloat()

        return DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM
    }
}
