/*
 * A FrameLayout that holds a field's content, paints the field's background shape behind it and
 * keeps a GBUIBorderView as the last child. The text field style calls setBackground with the
 * shape type and colour and sets up the border view through getBorderView, so both take their
 * corner radii from the same BackgroundType.
 */
package com.obvizo.gbuikit.components.background;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.gbuikit.styles.GBUIBackground;
import com.obvizo.gbuikit.utils.GBUiUtils;

/**
 * Holds the field content over its background, with the border view drawn on top of it.
 */
public class GBUIBorderBackgroundView extends FrameLayout {

    private final GBUIBorderView borderView;

    public GBUIBorderBackgroundView(Context context) {
        this(context, null);
    }

    public GBUIBorderBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created here but attached only in onFinishInflate, after the children from XML exist.
        borderView = new GBUIBorderView(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added last so that it draws over the content.
        addView(borderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public GBUIBorderView getBorderView() {
        return borderView;
    }

    /**
     * Fills the background's shape with its colour; CUSTOM keeps the current background.
     */
    public void setBackground(GBUIBackground background) {
        setBackground(background, null);
    }

    /**
     * CUSTOM draws the drawable; the other types fill their shape with the background's colour.
     */
    public void setBackground(GBUIBackground background, Drawable drawable) {
        // CUSTOM with a null drawable returns without touching the background, which is how the
        // one-argument overload keeps the current one.
        if (background.getType() == GBUIBackground.BackgroundType.CUSTOM) {
            if (drawable != null) {
                setBackground(drawable);
            }
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        // The type's radius is in dp and converted with the view's density, so 8 dp at density 2
        // gives 16 px corners.
        shape.setCornerRadius(GBUiUtils.convertDpToPixel(background.getType().getRadiusDp(), getContext()));
        // With no colour the shape has no fill and shows nothing.
        if (background.getColor() != null) {
            shape.setColor(background.getColor().toInt());
        }
        setBackground(shape);
    }
}
