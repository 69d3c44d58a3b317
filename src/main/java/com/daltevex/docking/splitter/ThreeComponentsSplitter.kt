/*
 * Sets out a splitter that lays first, inner and last components along one axis. setComponents
 * fills the slots, and the size properties share the splitter's length among them.
 */
package com.daltevex.docking.splitter

/**
 * Three components side by side, or stacked when vertical, with a divider between each two shown.
 * Sizes are fractions of the splitter: the first component's share and the last one's, kept while
 * that component is hidden.
 */
interface ThreeComponentsSplitter<T> {
    val nativeComponent: T?

    var vertical: Boolean
    var firstSize: Double
    var lastSize: Double
    /** The first size, or 0 when its divider is not shown. */
    val firstSizeIfVisible: Double
    /** The last size, or 0 when its divider is not shown. */
    val lastSizeIfVisible: Double
    var isRelativeResize: Boolean

    fun setComponents(first: T?, inner: T?, last: T?)
}
