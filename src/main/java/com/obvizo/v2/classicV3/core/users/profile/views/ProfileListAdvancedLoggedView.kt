/*
 * Builds the signed-in profile as a vertical list of rows. Each row is a ProfileListCell with a
 * title, a white background and a tinted placeholder icon. Tapping the log out row sets the
 * signed-in flag in UserV3StoreManagement to false, and anything observing that flag then sees the
 * change. The rows exist only after initUI has run.
 */
package com.obvizo.v2.classicV3.core.users.profile.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.obvizo.gioiosamarea.GBClassicV3Module.R
import com.obvizo.v2.classicV3.core.users.data.store.UserV3StoreManagement
import com.obvizo.v2.core.data.models.GBIconImage
import com.obvizo.v2.core.data.models.settings.GBSettingsFont

/**
 * The signed-in profile: a status row and a "Log out" row.
 */
class ProfileListAdvancedLoggedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Set only by initUI; reading it earlier throws.
     */
    lateinit var mLogoutCell: ProfileListCell

    init {
        orientation = VERTICAL
    }

    /**
     * Builds the rows; call once.
     */
    fun initUI(sectionId: String) {
        addCell(R.string.profile_signed_in, Color.rgb(0, 105, 92))
        mLogoutCell = addCell(R.string.profile_log_out, Color.rgb(183, 28, 28))
        mLogoutCell.setOnClickListener { UserV3StoreManagement.setLoggedIn(false) }
    }

    private fun addCell(title: Int, iconColor: Int): ProfileListCell {
        val cell = ProfileListCell(context)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Leaves a 1px gap below each row, so the rows do not touch.
        params.bottomMargin = 1
        addView(cell, params)
        // The cell's direction follows the layout direction in the configuration at the time the
        // row is built.
        cell.initUI(
            title = context.getString(title),
            titleFont = GBSettingsFont(16f, Color.BLACK),
            backgroundColor = Color.WHITE,
            isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        )
        // The same placeholder image is decoded again for each row and tinted with that row's
        // iconColor.
        cell.setIcon(GBIconImage(BitmapFactory.decodeResource(resources, R.drawable.profile_cell_placeholder), iconColor))
        return cell
    }

}
