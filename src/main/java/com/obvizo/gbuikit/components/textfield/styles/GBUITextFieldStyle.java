/*
 * A base style that pushes a GBUIFieldStyle's settings onto a GBUITextField's child views.
 * initStyle works in a fixed order: it stores the inner paddings for the field size in the field
 * style's dimension, applies gravity, fonts, shape, border, shadow and icons, and last calls
 * onFieldDimensionUpdate so the subclass can size the field from those paddings. Subclasses supply
 * the vertical paddings, the sizing and the error animation, and may override the transitions and
 * the horizontal paddings.
 */
package com.obvizo.gbuikit.components.textfield.styles;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.obvizo.gbuikit.components.textfield.GBUITextField;
import com.obvizo.gbuikit.components.textfield.data.GBUITextFieldDimension;
import com.obvizo.gbuikit.components.textview.GBUITextView;
import com.obvizo.gbuikit.states.GBUIStateTransitionMap;
import com.obvizo.gbuikit.styles.GBUIBackground;
import com.obvizo.gbuikit.styles.GBUIBaseStyle;
import com.obvizo.gbuikit.styles.GBUIBorder;
import com.obvizo.gbuikit.styles.GBUIFieldStyle;
import com.obvizo.gbuikit.styles.GBUIFont;
import com.obvizo.gbuikit.styles.GBUIIcon;
import com.obvizo.gbuikit.styles.GBUIShadow;
import com.obvizo.gbuikit.utils.GBUiUtils;

import java.util.HashMap;

/**
 * Applies a GBUIFieldStyle to a text field. Subclasses place the title and size the field.
 */
public abstract class GBUITextFieldStyle extends GBUIBaseStyle<GBUITextField> {

    /**
     * Shared with the caller and written to by initStyle, which stores the paddings in its
     * dimension.
     */
    private final GBUIFieldStyle fieldStyle;

    public GBUITextFieldStyle(GBUITextField view, GBUIFieldStyle fieldStyle) {
        super(view);
        this.fieldStyle = fieldStyle;
    }

    public GBUIFieldStyle getFieldStyle() {
        return fieldStyle;
    }

    /**
     * Sets the inner paddings of the field size, then the fonts, shape, icons and alignment.
     */
    @Override
    public void initStyle() {
        GBUITextFieldDimension dimension = fieldStyle.getFieldDimension();
        // Each padding map must hold an entry for the field's size, because a missing key gives
        // null and unboxing it fails. A MEDIUM field takes 12 dp horizontally from the default
        // map.
        dimension.setInnerHPadding(getInnerHPaddings().get(dimension.getFieldSize()));
        dimension.setInnerVPadding(getInnerVPaddings().get(dimension.getFieldSize()));

        GBUITextField view = getView();
        // RIGHT and CENTER map to their gravities; any other alignment, including null, gives
        // LEFT.
        int gravity = fieldStyle.getFieldAlignment() == GBUIFieldStyle.FieldAlignment.RIGHT ? Gravity.RIGHT
                : fieldStyle.getFieldAlignment() == GBUIFieldStyle.FieldAlignment.CENTER ? Gravity.CENTER_HORIZONTAL
                : Gravity.LEFT;
        view.getSimpleEditText().setGravity(gravity | Gravity.CENTER_VERTICAL);
        // The hint, both titles, the animated hint and the helper text all take the same alignment
        // as the text.
        for (GBUITextView textView : new GBUITextView[]{view.getHintView(), view.getTitleOutView(),
                view.getTitleInView(), view.getAnimatedHint(), view.getHelperView()}) {
            textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        }

        updateFont(fieldStyle.getFont());
        updateTitleFont(fieldStyle.getTitleFont());
        updateHelperFont(fieldStyle.getHelperFont());
        updateFieldShape(fieldStyle.getFieldShape(), fieldStyle.getBackgroundStyle(), fieldStyle.getBorderStyle(),
                fieldStyle.getShadow());
        updateLeftIcon(fieldStyle.getIconLeft());
        updateRightIcon(fieldStyle.getIconRight());
        // Runs last because the subclass sizing reads the paddings stored above.
        onFieldDimensionUpdate();
    }

    @Override
    public void initLayout() {
        // Shows or hides the placeholder to match the text the field already has.
        requestHintUpdate();
    }

    /**
     * The font of the text; the hint takes its typeface and size.
     */
    public void updateFont(GBUIFont font) {
        getView().getEditText().setFont(font);
        // Only the typeface and size carry over to the hint; its colour stays as it is.
        getView().getHintView().setTypeface(font.getTypeface());
        getView().getHintView().setTextSize(TypedValue.COMPLEX_UNIT_SP, font.getSize());
    }

    /**
     * Returns the font used: newFont, or the field style's when it is null.
     */
    public GBUIFont updateTitleFont(GBUIFont newFont) {
        // Only the outside title gets this font; the inside title is left as it is.
        GBUIFont font = newFont != null ? newFont : fieldStyle.getTitleFont();
        getView().getTitleOutView().setFont(font);
        return font;
    }

    public void updateHelperFont(GBUIFont font) {
        getView().getHelperView().setFont(font);
    }

    /**
     * The corners of the shape, its background colour, the border and the shadow.
     */
    public void updateFieldShape(GBUIBackground.BackgroundType shape, GBUIBackground background, GBUIBorder border,
                                 GBUIShadow shadow) {
        GBUITextField view = getView();
        // The same px radius goes to the border and the shadow, and the background converts the
        // same type's dp radius itself, so all three sets of corners match.
        int radius = GBUiUtils.convertDpToPixel(shape.getRadiusDp(), view.getContext());
        view.getBorderBackgroundView().getBorderView().setBorderRadius(radius);
        view.getBorderBackgroundView().getBorderView().setBorderStyle(border);
        // A new GBUIBackground combines the shape given here with the background's colour, so a
        // state can change the shape and the colour separately. With no background the colour is
        // null and the shape has no fill; for CUSTOM the current background stays.
        view.getBorderBackgroundView().setBackground(new GBUIBackground(shape, background != null ? background.getColor() : null));
        view.getExternalShadowView().setShadow(shadow, radius);
    }

    public void updateLeftIcon(GBUIIcon icon) {
        getView().getEditText().setLeftIcon(icon);
    }

    public void updateRightIcon(GBUIIcon icon) {
        getView().getEditText().setRightIcon(icon);
    }

    /**
     * Then lines the inside titles up with the text.
     */
    public void onFieldDimensionUpdate() {
        onFieldDimensionUpdate(fieldStyle.getFieldDimension());
        // The subclass has just set the edit text's paddings. The inside title copies its left,
        // top and right, and the animated hint copies only the sides.
        View editText = getView().getEditText();
        getView().getTitleInView().setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingRight(), 0);
        getView().getAnimatedHint().setPadding(editText.getPaddingLeft(), 0, editText.getPaddingRight(), 0);
    }

    public abstract void onFieldDimensionUpdate(GBUITextFieldDimension newFieldDimension);

    /**
     * The placeholder hint shows while the text is empty.
     */
    public void requestHintUpdate() {
        // INVISIBLE keeps the hint's space, so the layout does not shift while typing.
        getView().getHintView().setVisibility(getView().getText().isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    public abstract void applyErrorAnimation();

    public GBUIStateTransitionMap<GBUITextField> getTransitions() {
        // The base style returns an empty map, and subclasses override this to add transitions.
        return new GBUIStateTransitionMap<>();
    }

    /**
     * Inner vertical paddings in dp by field size.
     */
    public abstract HashMap<GBUITextFieldDimension.FieldSize, Integer> getInnerVPaddings();

    /**
     * Inner horizontal paddings in dp by field size.
     */
    public HashMap<GBUITextFieldDimension.FieldSize, Integer> getInnerHPaddings() {
        // Builds a new map on every call, so callers can change it without affecting other fields.
        HashMap<GBUITextFieldDimension.FieldSize, Integer> paddings = new HashMap<>();
        paddings.put(GBUITextFieldDimension.FieldSize.SMALL, 8);
        paddings.put(GBUITextFieldDimension.FieldSize.MEDIUM, 12);
        paddings.put(GBUITextFieldDimension.FieldSize.LARGE, 16);
        return paddings;
    }
}
