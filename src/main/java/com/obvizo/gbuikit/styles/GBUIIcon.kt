/*
 * Describes the images used for icons.
 */
package com.obvizo.gbuikit.styles

import android.graphics.Bitmap
import com.obvizo.gbuikit.utils.Utils

/**
 * An image given as a bitmap or as an address that Glide can load.
 */
class GBUIImage(var bitmap: Bitmap? = null, var imageUrl: String? = null) {
    /**
     * True with a bitmap or a non-blank address. An address of only spaces with no bitmap gives
     * false.
     */
    fun isValid(): Boolean = bitmap != null || Utils.isStringValid(imageUrl)
}

/**
 * An image tinted with color when the colour is set.
 */
class GBUIIcon(var image: GBUIImage, var color: GBUIColor? = null)
