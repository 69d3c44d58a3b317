package com.daltevex.docking.javafx.splitter

import com.daltevex.docking.splitter.AbstractThreeComponentsSplitter
import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue
import javafx.geometry.Orientation
import javafx.scene.Node
import javafx.scene.control.SplitPane

class JavaFXThreeComponentsSplitter @JvmOverloads constructor(vertical: Boolean = false) : AbstractThreeComponentsSplitter<Node>() {

    override val nativeComponent = SplitPane()

    private var myFirstComponent: Node? = null
    private var myInnerComponent: Node? = null
    private var myLastComponent: Node? = null

    private var firstDividerPosition: Double? = null
    private var lastDividerPosition: Double? = null

    // Rebuilds the split pane whenever a component's visibility changes
    private val changeListener = object : ChangeListener<Boolean> {
        override fun changed(observable: ObservableValue<out Boolean>?, oldValue: Boolean?, newValue: Boolean?) {
            update()
        }
    }

    fun getChangeListener(): ChangeListener<Boolean> {
        return changeListener
    }

    override var vertical: Boolean
        get() = nativeComponent.orientation == Orientation.VERTICAL
        set(value) {
            nativeComponent.orientation = if (value) Orientation.VERTICAL else Orientation.HORIZONTAL
        }

    init {
        this.vertical = vertical
        nativeComponent.setPrefSize(1.0, 1.0)
    }

    /**
     * Each setter rebuilds on change, so this may rebuild up to three times.
     */
    override fun setComponents(first: Node?, inner: Node?, last: Node?) {
        firstComponent = first
        innerComponent = inner
        lastComponent = last
    }

    override fun setWidgetHidden(widget: Node?, hidden: Boolean) {
        widget?.isVisible = !hidden
    }

    private fun restoreDividerPositions() {
        System.err.println("Restoring " + firstDividerPosition + ", " + lastDividerPosition)
        val firstDividerPosition = this.firstDividerPosition
        val lastDividerPosition = this.lastDividerPosition
        if (firstDividerVisible() && firstDividerPosition != null) {
            nativeComponent.setDividerPosition(0, firstDividerPosition)
            if (lastDividerVisible() && lastDividerPosition != null) {
                nativeComponent.setDividerPosition(1, lastDividerPosition)
            }
        } else if (lastDividerVisible() && lastDividerPosition != null) {
            nativeComponent.setDividerPosition(0, lastDividerPosition)
        }
    }

    private fun saveDividerPositions() {
        System.err.println("Saving $firstDividerPosition, $lastDividerPosition")
        if (firstDividerVisible()) {
            firstDividerPosition = nativeComponent.dividers[0].position
            if (lastDividerVisible()) {
                lastDividerPosition = nativeComponent.dividers[1].position
            }
        } else if (lastDividerVisible()) {
            lastDividerPosition = nativeComponent.dividers[0].position
        }
    }

    override fun setShowDividerControls(show: Boolean) {
        // Unsupported
    }

    override var firstComponent: Node?
        get() = myFirstComponent
        set(component) {
            // The equality check stops the same node being listened to twice. The listener moves
            // from the old node to the new one, so a replaced node's visibility no longer rebuilds
            // the pane.
            if (myFirstComponent != component) {
                myFirstComponent?.visibleProperty()?.removeListener(changeListener)
                myFirstComponent = component
                myFirstComponent?.visibleProperty()?.addListener(changeListener)
                update()
            }
        }

    override var lastComponent: Node?
        get() = myLastComponent
        set(component) {
            if (myLastComponent != component) {
                myLastComponent?.visibleProperty()?.removeListener(changeListener)
                myLastComponent = component
                myLastComponent?.visibleProperty()?.addListener(changeListener)
                update()
            }
        }

    override var innerComponent: Node?
        get() = myInnerComponent
        set(component) {
            if (myInnerComponent != component) {
                myInnerComponent?.visibleProperty()?.removeListener(changeListener)
                myInnerComponent = component
                myInnerComponent?.visibleProperty()?.addListener(changeListener)
                update()
            }
        }

    /**
     * The first divider's position. It is saved while the divider is hidden and put back when it
     * shows; until one is set or saved, it is SplitPane's default of 0.5.
     */
    override var firstSize: Double
        get() = firstDividerPosition ?: 0.5
        set(size) {
            firstDividerPosition = size
            restoreDividerPositions()
        }

    /**
     * The last node's share, saved and put back as the first size is.
     */
    override var lastSize: Double
        get() = 1.0 - (lastDividerPosition ?: 0.5)
        set(size) {
            // The last node's share lies past the divider, so a size of 0.25 puts the divider
            // at 0.75.
            lastDividerPosition = 1.0 - size
            restoreDividerPositions()
        }

    override val firstSizeIfVisible: Double get() {
        return if (firstDividerVisible()) nativeComponent.dividers[0].position else 0.0
    }

    /**
     * Divider positions run from 0 at the left or top to 1. The last divider is index 1 only when
     * the first divider is also shown.
     */
    override val lastSizeIfVisible: Double get() {
        val index = if (firstDividerVisible()) 1 else 0
        return if (lastDividerVisible()) 1.0 - nativeComponent.dividers[index].position else 0.0
    }

    override var isRelativeResize: Boolean
        // Unsupported
        get() = true
        set(relativeResize) {
            // Unsupported
        }

    private fun firstVisible(): Boolean = myFirstComponent?.isVisible == true
    private fun lastVisible(): Boolean = myLastComponent?.isVisible == true
    private fun innerVisible(): Boolean = myInnerComponent?.isVisible == true

    /**
     * Always equals the number of visible nodes minus one (zero for one or none), matching the
     * pane built by update().
     */
    private fun visibleDividersCount(): Int {
        var count = 0
        if (firstDividerVisible()) {
            count ++
        }
        if (lastDividerVisible()) {
            count ++
        }
        return count
    }

    /**
     * True when the first node is visible and a visible node follows it. This divider is always at
     * index 0.
     */
    private fun firstDividerVisible(): Boolean {
        return firstVisible() && innerVisible() || firstVisible() && lastVisible() && ! innerVisible()
    }

    /**
     * Index 1 when the first divider is also visible, otherwise index 0.
     */
    private fun lastDividerVisible(): Boolean {
        return innerVisible() && lastVisible()
    }

    /**
     * Only visible nodes are placed in the pane, in first, inner, last order, so the pane has one
     * divider fewer than the visible nodes. Hidden nodes are removed rather than collapsed, and
     * none visible leaves the pane empty.
     * The dividers get back their saved positions, and every move of theirs is saved.
     */
    private fun update() {
        val nodes = ArrayList<Node>(3)
        if (myFirstComponent?.isVisible == true) {
            myFirstComponent?.let { nodes.add(it) }
        }
        if (myInnerComponent?.isVisible == true) {
            myInnerComponent?.let { nodes.add(it) }
        }
        if (myLastComponent?.isVisible == true) {
            myLastComponent?.let { nodes.add(it) }
        }
        // Cleared first, so the pane makes new dividers and the restored positions count as set: a
        // replace would carry the old positions over, and a layout that also resizes the pane
        // ignores positions that were not set.
        nativeComponent.items.clear()
        nativeComponent.items.addAll(nodes)
        restoreDividerPositions()
        nativeComponent.dividers.forEach { it.positionProperty().addListener { _, _, _ -> saveDividerPositions() } }
    }
}
