/*
 * Shows a copy of a GBUIDropdown field in a popup window, with a list that opens below or above
 * it. The constructor sets the window flags and calls initView. initView copies the border size
 * and style from the source field, builds the copied field, a separator and a RecyclerView inside
 * the copied field's editTextContainer, and makes taps on the backdrop and overlay dismiss the
 * popup. showAtLocation runs an opening animation that grows that container and fades the copy in
 * while fading the source field's shadow out. dismiss runs the reverse and then closes the window.
 * Both share animatorSet, so showAtLocation must run before dismiss.
 */
package com.obvizo.gbuikit.components.dropdown.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.dropdown.v2.styles.GBUIDropdownTitleInStyle
import com.obvizo.gbuikit.components.dropdown.v2.styles.GBUIDropdownTitleOutStyle
import com.obvizo.gbuikit.components.textfield.states.GBUITextFieldState
import com.obvizo.gbuikit.utils.GBUiUtils

class GBUIDropdownPopup : PopupWindow {

    /**
     * TOP_TO_BOTTOM puts the separator and list below the edit text; BOTTOM_TO_TOP pins the edit
     * text to the bottom and puts them above it.
     */
    enum class DropdownPopupDirection {
        DROPDOWN_TOP_TO_BOTTOM,
        DROPDOWN_BOTTOM_TO_TOP
    }

    lateinit var popupFieldContainer: RelativeLayout
        private set

    /**
     * A null direction passed to the constructor leaves this default in place.
     */
    var dropdownPopupDirection = DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM
        private set

    private val context: Context
    private val dropdownField: GBUIDropdown
    private val initWithTransitions: Boolean
    private val dropdownHeight: Float
    private val dropdownItemPosition: Int
    private val dropdownItemHeight: Int
    /**
     * Border width in dp, turned into pixels for the list padding; it stays 0 when the chosen
     * border style has no size.
     */
    private var dropdownBorderSize: Int = 0
    private lateinit var popupDropdownField: GBUIDropdownPopupField
    private var viewSeparator: View? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Assigned by startAnimation and replaced by each dismiss call; dismiss reads it before
     * replacing it.
     */
    private lateinit var animatorSet: AnimatorSet

    val popupTextField: GBUIDropdownPopupField
        get() = popupDropdownField

    val popupRecyclerView: RecyclerView?
        get() = recyclerView

    /**
     * dropdownItemHeight is where the opening animation starts, dropdownHeight is how much it
     * grows, and dropdownItemPosition is the list row kept scrolled to the top.
     */
    constructor(context: Context, field: GBUIDropdown, initWithTransitions: Boolean, dropdownPopupDirection: DropdownPopupDirection?, dropdownHeight: Float, dropdownItemPosition: Int, dropdownItemHeight: Int) : super(context) {
        this.context = context
        this.dropdownField = field
        this.initWithTransitions = initWithTransitions
        this.dropdownHeight = dropdownHeight
        this.dropdownItemPosition = dropdownItemPosition
        this.dropdownItemHeight = dropdownItemHeight

        if (dropdownPopupDirection != null) {
            this.dropdownPopupDirection = dropdownPopupDirection
        }
        animationStyle = android.R.style.Animation
        // A focusable PopupWindow gets key events, so the back key reaches the overridden dismiss
        // and is animated too.
        isFocusable = true
        // With clipping off, the window may extend past the screen edges while the container
        // grows.
        isClippingEnabled = false
        setBackgroundDrawable(null)

        // Runs last because initView reads the direction and sizes assigned above.
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.gb_ui_dropdown_popup, null)

        popupFieldContainer = view.findViewById(R.id.popupFieldContainer)
        popupDropdownField = view.findViewById(R.id.popupDropdownField)

        // The focus-state border wins when it exists; if it exists but has no size, the size stays
        // 0 and the plain border is not consulted.
        val borderStyle = dropdownField.viewStyle?.fieldStyle?.focusStyle?.borderStyle

        if (borderStyle != null) {
            dropdownField.viewStyle?.fieldStyle?.focusStyle?.borderStyle?.size?.let { dropdownBorderSize = it }
        } else {
            dropdownField.viewStyle?.fieldStyle?.borderStyle?.size?.let { dropdownBorderSize = it }
        }

        // Both the separator and the list read dropdownBorderSize and attach to the copied field's
        // editText id, so the copied field must be set up first.
        initTextField()
        initViewSeparator()
        initRecyclerView()

        setContentView(view)

        // Tapping anywhere on the popup's backdrop runs the animated dismiss.
        view.findViewById<View>(R.id.dropdownPopupView).setOnClickListener {
            dismiss()
        }

        // The visible overlay covers the copied field, so a tap on it closes the popup instead of
        // reaching the field.
        popupTextField.overlayView.visibility = View.VISIBLE
        popupTextField.overlayView.setOnClickListener {
            dismiss()
        }
    }

    private fun initTextField() {
        popupDropdownField.setInitWithTransitions(initWithTransitions)
        // The copy uses the same style class as the source, built on the source's fieldStyle; if
        // that fieldStyle is null, the copy's viewStyle becomes null.
        if (dropdownField.viewStyle is GBUIDropdownTitleInStyle) {
            popupDropdownField.viewStyle = dropdownField.viewStyle?.fieldStyle?.let { GBUIDropdownTitleInStyle(popupDropdownField, it) }
            popupDropdownField.titleInText = dropdownField.titleInText
        } else {
            popupDropdownField.viewStyle = dropdownField.viewStyle?.fieldStyle?.let { GBUIDropdownTitleOutStyle(popupDropdownField, it) }
            popupDropdownField.titleOutView.visibility = View.GONE
        }

        // Hint and text are copied once, so later edits to the source don't reach the popup.
        popupDropdownField.hint = dropdownField.hint
        popupDropdownField.text = dropdownField.text
    }

    private fun initRecyclerView() {
        recyclerView = RecyclerView(context).apply {
            id = View.generateViewId()
        }

        when (dropdownPopupDirection) {
            DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM -> {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                // Top padding equals the separator height, so the first row starts below the
                // separator line; the sides and bottom get the border width, e.g. 2 dp at density
                // 2 gives 4 px.
                params.addRule(RelativeLayout.BELOW, popupDropdownField.editText.id)

                recyclerView?.layoutParams = params
                recyclerView?.setPadding(
                    GBUiUtils.convertDpToPixel(dropdownBorderSize, context),
                    context.resources.getDimensionPixelSize(R.dimen.gb_ui_dropdown_item_separator),
                    GBUiUtils.convertDpToPixel(dropdownBorderSize, context),
                    GBUiUtils.convertDpToPixel(dropdownBorderSize, context)
                )
            }

            DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP -> {
                // Mirrors the other branch: the separator gap sits at the bottom, next to the edit
                // text.
                recyclerView?.setPadding(
                    GBUiUtils.convertDpToPixel(dropdownBorderSize, context),
                    GBUiUtils.convertDpToPixel(dropdownBorderSize, context),
                    GBUiUtils.convertDpToPixel(dropdownBorderSize, context),
                    context.resources.getDimensionPixelSize(R.dimen.gb_ui_dropdown_item_separator)
                )

                // The editText keeps the bottom and the list takes the room above it, so a list
                // taller than the popup scrolls there.
                val params = popupDropdownField.editText.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                popupDropdownField.editText.layoutParams = params
                val listParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                listParams.addRule(RelativeLayout.ABOVE, popupDropdownField.editText.id)
                recyclerView?.layoutParams = listParams
            }
        }

        // No background, a vertical linear layout, and no overscroll glow.
        recyclerView?.background = null
        recyclerView?.layoutManager = LinearLayoutManager(context)

        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        // The list lives in editTextContainer, which is the view whose height both animations
        // change.
        popupDropdownField.editTextContainer.addView(recyclerView)
    }

    /**
     * Builds a line one separator-dimension tall, on the same side of the edit text as the list,
     * coloured from the focus border colour if there is a focus border, otherwise from the plain
     * border.
     */
    private fun initViewSeparator() {
        val paramsSeparator = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.gb_ui_dropdown_item_separator)
        )

        viewSeparator = View(context).apply {
            id = View.generateViewId()
        }

        when (dropdownPopupDirection) {
            DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM -> {
                paramsSeparator.addRule(RelativeLayout.BELOW, popupDropdownField.editText.id)
            }
            DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP -> {
                paramsSeparator.addRule(RelativeLayout.ABOVE, popupDropdownField.editText.id)
            }
        }

        var borderColor: Int? = null

        val borderStyle = dropdownField.viewStyle?.fieldStyle?.focusStyle?.borderStyle
        if (borderStyle != null) {
            borderColor = dropdownField.viewStyle?.fieldStyle?.focusStyle?.borderStyle?.color?.toInt()
        } else {
            borderColor = dropdownField.viewStyle?.fieldStyle?.borderStyle?.color?.toInt()
        }

        viewSeparator?.layoutParams = paramsSeparator
        // With no colour found the separator keeps its space but draws nothing.
        viewSeparator?.background = if (borderColor == null) null else ColorDrawable(borderColor)

        popupDropdownField.editTextContainer.addView(viewSeparator)
    }

    override fun dismiss() {
        // A running opening or closing set is cancelled and the window is closed at once.
        if (animatorSet.isRunning) {
            animatorSet.cancel()
            dismissPopup()
        }

        // The source field is set to INACTIVE when it has no text, otherwise to COMPLETE, by
        // passing the enum ordinal.
        if (dropdownField.text.isEmpty()) {
            dropdownField.stateController.setState(GBUITextFieldState.States.INACTIVE.ordinal)
        } else {
            dropdownField.stateController.setState(GBUITextFieldState.States.COMPLETE.ordinal)
        }
        // Restores the shadow that startAnimation faded to 0.
        dropdownField.externalShadowView.alpha = 1f
        val dropdownShadowMarginBottom = popupTextField.externalShadowView.shadowMarginBottom
        // Bottom edge of the container less the shadow margin, e.g. height 400 and margin 8 give
        // 392.
        val initialYPopup = popupTextField.editTextContainer.height - dropdownShadowMarginBottom

        animatorSet = AnimatorSet()
        // The int values run from the container's current height down to the base edit text's
        // height; the update listeners below apply them as the container height.
        val formAnimator = ObjectAnimator.ofInt(
            popupTextField.editTextContainer, "translationY",
            popupTextField.editTextContainer.height, popupTextField.baseEditText.height
        )

        val alphaPopupView = ObjectAnimator.ofFloat(popupTextField, "alpha", 1f, 0f)

        when (dropdownPopupDirection) {
            DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP -> {
                // Shrinks the height while moving the copy so that y plus height stays at
                // initialYPopup, e.g. 392 − 300 gives y 92.
                formAnimator.addUpdateListener { valueAnimator ->
                    val animatedValue = valueAnimator.animatedValue as Int

                    val containerParams = popupTextField.editTextContainer.layoutParams
                    containerParams?.height = animatedValue
                    popupTextField.editTextContainer.layoutParams = containerParams
                    popupTextField.y = (initialYPopup - animatedValue).toFloat()

                    // Once that y drops below the base edit text's height, it also becomes the
                    // bottom padding, e.g. base 100 and value 320 give padding 72.
                    if (initialYPopup - animatedValue < popupTextField.baseEditText.height) {
                        popupTextField.editTextContainer.setPadding(
                            0,
                            0,
                            0,
                            (initialYPopup - animatedValue)
                        )
                    }
                }
            }

            DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM -> {
                // The top edge stays put, so only the height shrinks toward the base edit text.
                formAnimator.addUpdateListener { valueAnimator ->
                    val animatedValue = valueAnimator.animatedValue as Int

                    val containerParams = popupTextField.editTextContainer.layoutParams
                    containerParams?.height = animatedValue
                    popupTextField.editTextContainer.layoutParams = containerParams
                }
            }
        }

        // Shrink and fade run together for 150 ms at a constant rate.
        animatorSet.play(formAnimator).with(alphaPopupView)
        animatorSet.duration = 150
        animatorSet.interpolator = LinearInterpolator()

        // onAnimationEnd also fires after a cancel, so a cancelled close still closes the window.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                dismissPopup()
            }
        })

        animatorSet.start()
    }

    /**
     * Calls PopupWindow.dismiss directly, skipping the animated override, so the window closes
     * without recursing.
     */
    private fun dismissPopup() {
        super.dismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // The window must be showing before the views it animates have sizes; this call also sets
        // animatorSet, which dismiss needs.
        super.showAtLocation(parent, gravity, x, y)
        startAnimation()
    }

    private fun startAnimation() {
        animatorSet = AnimatorSet()

        // Grows from the item height to item height plus list height plus separator, e.g. 48 + 240
        // + 2 gives 290.
        val formAnimator = ObjectAnimator.ofInt(
            popupTextField.editTextContainer,
            "translationY",
            dropdownItemHeight, (dropdownItemHeight + dropdownHeight + context.resources.getDimensionPixelSize(
                R.dimen.gb_ui_dropdown_item_separator
            )).toInt()
        )

        val alphaPopupView = ObjectAnimator.ofFloat(popupTextField, "alpha", 0f, 1f)
        // The source field's shadow fades out while the copy fades in.
        val alphaDropdownView = ObjectAnimator.ofFloat(dropdownField.externalShadowView, "alpha", 1f, 0f)

        when (dropdownPopupDirection) {
            DropdownPopupDirection.DROPDOWN_TOP_TO_BOTTOM -> {
                // Each frame sets the new height and scrolls the chosen row to the top with no
                // offset, so it stays first as the list opens.
                formAnimator.addUpdateListener { valueAnimator ->
                    val animatedValue = valueAnimator.animatedValue as Int
                    val containerParams = popupTextField.editTextContainer.layoutParams
                    containerParams.height = animatedValue
                    popupTextField.editTextContainer.layoutParams = containerParams

                    val layoutManager = popupRecyclerView?.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(dropdownItemPosition, 0)
                }
            }

            DropdownPopupDirection.DROPDOWN_BOTTOM_TO_TOP -> {
                // Start y of the copy, where its bottom edge lines up with the source, e.g. 240 +
                // 48 + 2 − 8 gives 282.
                val actualDropdownHeight = dropdownHeight + dropdownItemHeight + context.resources.getDimensionPixelSize(
                    R.dimen.gb_ui_dropdown_item_separator
                ) - dropdownField.externalShadowView.shadowMarginBottom
                // Set before the animation starts so the first frame is not drawn at the old y.
                popupTextField.y = actualDropdownHeight

                formAnimator.addUpdateListener { valueAnimator ->
                    val animatedValue = valueAnimator.animatedValue as Int

                    val containerParams = popupTextField.editTextContainer.layoutParams
                    containerParams?.height = animatedValue
                    popupTextField.editTextContainer.layoutParams = containerParams

                    // Moving y up by the height keeps the bottom edge fixed, e.g. at 290 y is −8.
                    popupTextField.y = actualDropdownHeight - animatedValue

                    val layoutManager = popupRecyclerView?.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(dropdownItemPosition, 0)
                }
            }
        }

        // All three run together for 300 ms at a constant rate; the window stays open when the set
        // ends.
        animatorSet.play(formAnimator).with(alphaPopupView).with(alphaDropdownView)
        animatorSet.duration = 300
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }
}
