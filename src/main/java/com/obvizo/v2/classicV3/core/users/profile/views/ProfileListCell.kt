/*
 * A row for the profile links list. The constructor inflates the cell layout and centers its
 * children vertically. initUI binds the title and icon views and applies padding from dimension
 * resources, a square styled background, the title text and font, and the layout direction.
 * setTitleColor and setIcon use views that only initUI assigns, so they must be called after it.
 */
package com.obvizo.v2.classicV3.core.users.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import com.obvizo.gioiosamarea.GBClassicV3Module.R
import com.obvizo.v2.GBApplication
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.data.models.GBIconImage
import com.obvizo.v2.core.data.models.settings.GBSettingsFont
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient
import com.obvizo.v2.data.SettingsConstants.ButtonStyle

class ProfileListCell : GBLinearLayout {

    /**
     * Property initializers run before the constructor body, so the value is already set when the
     * constructor inflates the layout.
     */
    val LAYOUT_ID = R.layout.profile_list_cell

    private lateinit var mCellTitle: GBTextView
    private lateinit var mCellIcon: GBImageView

    /**
     * The shorter constructors pass null attributes and a zero style to the three-argument one, so
     * the layout is inflated exactly once.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true)
        setGravity(Gravity.CENTER_VERTICAL)
    }

    fun initUI(
        title: String,
        titleFont: GBSettingsFont,
        backgroundColor: Int,
        backgroundGradient: GBSettingsGradient? = null,
        isRtl: Boolean
    ) {
        mCellTitle = findViewById(R.id.profile_cell_title)
        mCellIcon = findViewById(R.id.profile_cell_icon)

        // The same padding goes on both sides, so RTL needs no padding swap.
        val horizontalPadding =
            GBApplication.getAppResources().getDimensionPixelSize(R.dimen.profile_advanced_links_horizontal_padding)
        val verticalPadding =
            GBApplication.getAppResources().getDimensionPixelSize(R.dimen.profile_advanced_links_vertical_padding)

        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )

        // backgroundGradient defaults to null. In that case only backgroundColor is passed to
        // shape the square background.
        background = UiUtils.createStyledBackground(
            context,
            backgroundColor,
            backgroundGradient,
            true,
            ButtonStyle.SQUARE_NORMAL
        )

        mCellTitle.text = title
        mCellTitle.setGBSettingsFont(titleFont)

        setIsRtl(isRtl)
    }

    fun setTitleColor(color: Int) {
        mCellTitle.setTextColor(color)
    }

    /**
     * The default is taken from icon.color at call time, so the tint only changes when a color is
     * given explicitly.
     */
    fun setIcon(icon: GBIconImage, color: Int = icon.color) {
        val bitmap = UiUtils.generateSettingsImageBitmap(icon.image, color)
        mCellIcon.setImageBitmap(bitmap)
    }
}
