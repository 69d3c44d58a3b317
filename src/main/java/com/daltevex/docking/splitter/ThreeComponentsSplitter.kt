package com.daltevex.docking.splitter

/**
 * Three components side by side, or stacked when vertical, with a divider between each two shown.
 * Sizes are fractions of the splitter: the first component's share and the last one's.
 */
interface ThreeComponentsSplitter<T> {
    val nativeComponent: T?
    var innerComponent: T?

    var vertical: Boolean
    var firstSize: Double
    var lastSize: Double
    /** The first size, or 0 when the first component is not shown. */
    val firstSizeIfVisible: Double
    /** The last size, or 0 when the last component is not shown. */
    val lastSizeIfVisible: Double
    var isRelativeResize: Boolean

    fun setComponents(first: T?, inner: T?, last: T?)
}
