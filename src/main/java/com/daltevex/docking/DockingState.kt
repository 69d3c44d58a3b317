/*
 * Holds one dockable's flags in its bar: active and floating.
 */
package com.daltevex.docking

/**
 * What a bar knows of one of its dockables.
 */
class DockingState {
    var isActive = false
    var isFloating = false
}
