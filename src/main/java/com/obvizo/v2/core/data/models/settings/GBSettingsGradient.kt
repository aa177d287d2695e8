package com.obvizo.v2.core.data.models.settings

/**
 * A top to bottom gradient of colors, used only when isEnabled is true.
 */
class GBSettingsGradient(val isEnabled: Boolean, val colors: IntArray)
