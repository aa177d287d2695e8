/*
 * A FrameLayout that paints a soft shadow under its first child and pads itself to leave room for
 * it. The sides are padded by the blur radius, the top by the radius less the vertical offset and
 * the bottom by the radius plus the offset. The text field style calls setShadow with the same
 * corner radius it gives the border, so the shadow follows the field's corners.
 */
package com.obvizo.gbuikit.components.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obvizo.gbuikit.styles.GBUIShadow;
import com.obvizo.gbuikit.utils.GBUiUtils;

/**
 * Draws the shadow of its child; its padding leaves the room that the shadow takes around it.
 */
public class GBUIExternalShadowView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private GBUIShadow shadow;
    private int cornerRadius;

    public GBUIExternalShadowView(Context context) {
        this(context, null);
    }

    public GBUIExternalShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and this turns it back on.
        setWillNotDraw(false);
        // setShadowLayer on shapes other than text needs software rendering on many platform
        // levels, so this view draws in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * A null shadow draws nothing and leaves no room.
     */
    public void setShadow(GBUIShadow shadow, int cornerRadius) {
        this.shadow = shadow;
        this.cornerRadius = cornerRadius;
        int side = shadow == null ? 0 : dp(shadow.getRadius());
        // At density 1, with radius 8 and offset 4, the sides get 8, the top max(0, 8 - 4) = 4 and
        // the bottom 8 + 4 = 12.
        setPadding(side, getShadowMarginTop(), side, getShadowMarginBottom());
        invalidate();
    }

    public GBUIShadow getShadow() {
        return shadow;
    }

    public int getShadowMarginTop() {
        return shadow == null ? 0 : Math.max(0, dp(shadow.getRadius()) - dp(shadow.getOffsetY()));
    }

    public int getShadowMarginBottom() {
        return shadow == null ? 0 : dp(shadow.getRadius()) + dp(shadow.getOffsetY());
    }

    private int dp(int value) {
        return GBUiUtils.convertDpToPixel(value, getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A ViewGroup draws itself before its children, so the child covers the filled rect and
        // only the blurred edge shows around it.
        super.onDraw(canvas);
        if (shadow == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        paint.setColor(shadow.getColor().toInt());
        paint.setShadowLayer(dp(shadow.getRadius()), 0, dp(shadow.getOffsetY()), shadow.getColor().toInt());
        rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
