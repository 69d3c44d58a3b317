/*
 * Gives a toolkit's splitter its three component slots, plus hooks to hide one of them and to show
 * divider controls.
 */
package com.daltevex.docking.splitter

/**
 * The base of a toolkit's three-components splitter.
 */
abstract class AbstractThreeComponentsSplitter<T> : ThreeComponentsSplitter<T> {
    abstract var firstComponent: T?
    abstract var innerComponent: T?
    abstract var lastComponent: T?

    abstract fun setWidgetHidden(widget: T?, hidden: Boolean)
    abstract fun setShowDividerControls(show: Boolean)
}
