/*
 * Makes a bar's toggle button, rotated to suit the side that the bar stands on.
 */
package com.daltevex.docking.javafx

import com.daltevex.docking.DockingAnchor
import javafx.scene.control.ToggleButton

/**
 * A bar's toggle button, turned on its side on LEFT and RIGHT bars.
 */
class DockingButton(anchor: DockingAnchor) : ToggleButton() {
    init {
        // In JavaFX a negative angle turns anticlockwise, so LEFT buttons read upward and RIGHT
        // ones downward, while TOP and BOTTOM buttons stay level.
        rotate = when (anchor) {
            DockingAnchor.LEFT -> -90.0
            DockingAnchor.RIGHT -> 90.0
            else -> 0.0
        }
    }
}
