/*
 * Sets out a panel that puts dockables on one of four side bars or in the center through attach,
 * and builds them from components, either naked or decorated with a title. The horizontal divider
 * sizes share the west and east splitter, so a first size of 0.1 gives the west side a tenth of
 * its width. The vertical divider sizes share the north and south splitter in the same way.
 */
package com.daltevex.docking

/**
 * Four docking bars around an inner component. Divider sizes are fractions of their splitter.
 */
interface DockingPanel<T> {
    val nativeComponent: T?
    var innerComponent: T?

    val westDockingBar: DockingBar<T>?
    val eastDockingBar: DockingBar<T>?
    val southDockingBar: DockingBar<T>?
    val northDockingBar: DockingBar<T>?

    /** Vertical: north and south span the width; otherwise west and east span the height. */
    fun setOrientation(vertical: Boolean)

    fun getHorizontalFirstDividerSize(): Double
    fun setHorizontalFirstDividerSize(size: Double)
    fun getHorizontalLastDividerSize(): Double
    fun setHorizontalLastDividerSize(size: Double)
    /**
     * Reads 0 while the north side is hidden; a size set in the meantime is kept and applies once
     * the side shows again.
     */
    fun getVerticalFirstDividerSize(): Double
    fun setVerticalFirstDividerSize(size: Double)
    fun getVerticalLastDividerSize(): Double
    fun setVerticalLastDividerSize(size: Double)

    fun setHorizontalRelativeSize(relativeResize: Boolean)
    fun setVerticalRelativeResize(relativeResize: Boolean)

    fun dispose()

    fun attach(dockable: Dockable<*>?, anchor: AttachAnchor?)

    fun createNakedDockable(component: T, title: String?): Dockable<T>?
    fun createNakedDockable(component: T, title: String?, icon: String?): Dockable<T>?
    fun createDecoratedDockable(component: T, title: String?): Dockable<T>?
    fun createDecoratedDockable(component: T, shortTitle: String?, title: String?, description: String?): Dockable<T>?
}
