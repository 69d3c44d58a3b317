/*
 * Names the five places a panel can put a dockable.
 */
package com.daltevex.docking

/**
 * Where a dockable is attached to a docking panel: a side's bar, or the center.
 */
enum class AttachAnchor {
    TOP, BOTTOM, LEFT, RIGHT, CENTER
}
