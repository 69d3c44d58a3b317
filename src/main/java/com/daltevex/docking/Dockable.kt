/*
 * Describes what a bar needs of a dockable: the component to show, its button's text and icon, and
 * a link back to its bar.
 */
package com.daltevex.docking

/**
 * A component that a docking bar shows or hides with its button.
 */
interface Dockable<T> {
    val component: T
    /** The text of the dockable's bar button. */
    val shortTitle: String?
    /** The URL of the button's icon, or null for text only. */
    val iconURL: String?
    /** Set by the bar that the dockable is attached to. */
    var dockingBar: DockingBar<T>?
}
