/*
 * Sets out what a side's bar does: it attaches and detaches dockables, makes one active at a time,
 * flags dockables as floating or sliding, and is released by dispose.
 */
package com.daltevex.docking

/**
 * The bar of one side: a button per attached dockable, and at most one dockable shown.
 */
interface DockingBar<T> {
    val nativeComponent: T?
    val dockables: MutableList<Dockable<T>>?

    fun attach(dockable: Dockable<T>)
    fun detach(dockable: Dockable<T>)
    fun removeAll()
    fun isActive(dockable: Dockable<T>): Boolean
    fun setActive(dockable: Dockable<T>, active: Boolean)
    fun setFloating(dockable: Dockable<T>, floating: Boolean)
    fun setSliding(dockable: Dockable<T>, sliding: Boolean)
    fun dispose()
}
