/*
 * Shows one of two inflated child views, a text view or an icon view, inside this frame, or
 * neither. The public setters store their content in the matching child view and then assign
 * currentIndicatorType. That property's setter is the only place that changes the children's
 * visibility. The GBUIIcon overload loads its image asynchronously through Glide and sends the
 * result through setIconBitmap, which applies the icon's optional tint.
 */
package com.obvizo.gbuikit.components.indicator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.imageview.GBUIImageView
import com.obvizo.gbuikit.components.textview.GBUITextView
import com.obvizo.gbuikit.styles.GBUIIcon
import com.obvizo.gbuikit.utils.GBUiUtils
import com.obvizo.gbuikit.utils.Utils

class GBUIIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    private val LAYOUT_ID = R.layout.gb_indicator

    private lateinit var mViewTextIndicator : GBUITextView
    private lateinit var mViewIconIndicator : GBUIImageView

    init {
        // attachToRoot is true, so the layout's views become children of this frame; the
        // findViewById lookups below depend on that and must come after it.
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true)
        mViewTextIndicator = this.findViewById(R.id.viewTextIndicator)
        mViewIconIndicator = this.findViewById(R.id.viewIconIndicator)
    }

    fun getImageView() : GBUIImageView {
        return mViewIconIndicator
    }

    fun getTextView() : GBUITextView {
        return mViewTextIndicator
    }

    /**
     * The setter runs on every assignment, even when the value does not change. The default NONE
     * is an initializer and does not run the setter, so visibility stays as the layout defines it
     * until the first assignment.
     */
    var currentIndicatorType = IndicatorType.NONE
        set(value) {
            field = value
            when(value) {
                IndicatorType.TEXT -> {
                    this.showText()
                }
                IndicatorType.ICON -> {
                    this.showIcon()
                }
                IndicatorType.NONE -> {
                    this.hide()
                }
            }
        }


    /**
     * The content is stored before the type switch, so the view becomes visible with its new text
     * already in place.
     */
    fun setText(text : String) {
        mViewTextIndicator.text = text
        currentIndicatorType = IndicatorType.TEXT
    }

    fun setIcon(icon : Drawable) {
        mViewIconIndicator.setImageDrawable(icon)
        currentIndicatorType = IndicatorType.ICON
    }

    fun setIcon(icon : GBUIIcon) {
        // With an invalid context nothing happens, and the indicator type stays as it was.
        if (GBUiUtils.isContextValid(context)) {
            // An in-memory bitmap wins over a URL. If there is neither, the icon view is still
            // made visible below with whatever image it already holds.
            if (icon.image.bitmap != null) {
                Glide.with(context).asBitmap().load(icon.image.bitmap).centerInside().into(object : BitmapImageViewTarget(mViewIconIndicator) {
                    // Overriding setResource sends Glide's result through setIconBitmap instead of
                    // the default plain bitmap assignment, so the tint is applied.
                    override fun setResource(bitmap: Bitmap?) {
                        setIconBitmap(bitmap, icon)
                    }
                })
            }
            else if(Utils.isStringValid(icon.image.imageUrl)) {
                Glide.with(context).asBitmap().load(icon.image.imageUrl).centerInside().into(object : BitmapImageViewTarget(mViewIconIndicator) {
                    override fun setResource(bitmap: Bitmap?) {
                        setIconBitmap(bitmap, icon)
                    }
                })
            }

            // This runs right after the load is queued, so the icon view can become visible before
            // Glide delivers the bitmap.
            currentIndicatorType = IndicatorType.ICON
        }
    }

    private fun setIconBitmap(bitmap: Bitmap?, icon : GBUIIcon) {
        // A null result leaves the current image in place.
        if (bitmap != null){
            if (icon.color != null) {
                // SRC_IN keeps the bitmap's alpha shape and replaces its pixel colours with
                // icon.color, so a monochrome silhouette takes on the tint.
                mViewIconIndicator.setImageBitmap(GBUiUtils.createColoredBitmap(bitmap,
                        icon.color!!.toInt(), PorterDuff.Mode.SRC_IN))
            }
            else {
                mViewIconIndicator.setImageBitmap(bitmap)
            }
        }
    }


    private fun showText() {
        mViewTextIndicator.visibility = View.VISIBLE
        mViewIconIndicator.visibility = View.GONE
    }

    private fun showIcon() {
        mViewTextIndicator.visibility = View.GONE
        mViewIconIndicator.visibility = View.VISIBLE
    }

    private fun hide() {
        mViewTextIndicator.visibility = View.GONE
        mViewIconIndicator.visibility = View.GONE
    }

    enum class IndicatorType {
        TEXT,
        ICON,
        NONE
    }
}
