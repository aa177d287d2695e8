/*
 * Holds the look of a selection box, with a separate font and colour for when it is selected.
 */
package com.obvizo.gbuikit.styles.selectionbox

import com.obvizo.gbuikit.styles.GBUIColor
import com.obvizo.gbuikit.styles.GBUIFieldStyle
import com.obvizo.gbuikit.styles.GBUIFont

/**
 * The look of a selection box (a radio button): font and colour, those of its selected state, and
 * the box height in dp. A null font or colour takes the default.
 */
class GBUISelectionBoxStyle(
    var fieldAlignment: GBUIFieldStyle.FieldAlignment = GBUIFieldStyle.FieldAlignment.LEFT,
    var font: GBUIFont? = null,
    var color: GBUIColor? = null,
    var selectedState: State = State(),
    var boxDimension: Dimension = Dimension()
) {
    class State(var font: GBUIFont? = null, var color: GBUIColor? = null)

    /**
     * The height is in dp and must be converted to px before use: 20dp is 60px at density 3.
     */
    class Dimension(var height: Int = 20)
}
