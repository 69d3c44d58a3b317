/*
 * Stores the given component, titles and icon unchanged; the bar link starts null until a bar sets
 * it.
 */
package com.daltevex.docking

/**
 * A dockable that is its component as it is, with no decoration.
 */
open class NakedDockable<T>(
    override val component: T,
    override val shortTitle: String?,
    override val iconURL: String?
) : Dockable<T> {
    override var dockingBar: DockingBar<T>? = null
}
