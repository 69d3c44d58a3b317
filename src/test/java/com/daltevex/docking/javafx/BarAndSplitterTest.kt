/*
 * Tests a JavaFX docking bar and a three-components splitter, each on its own outside any panel. A
 * TOP bar fills a DockingContainer whose center shows the active dockable. The tests drive the bar
 * through its API and by firing its buttons, then read button selection, the container's center
 * and its visibility. The splitter test checks which components stay in the SplitPane's items and
 * what the size readers give while one of them is hidden.
 */
package com.daltevex.docking.javafx

import com.daltevex.docking.DockingAnchor
import com.daltevex.docking.javafx.splitter.JavaFXThreeComponentsSplitter
import javafx.geometry.Orientation
import javafx.scene.Group
import javafx.scene.control.Label
import javafx.scene.control.ToggleButton
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Job 7: a bar and a splitter on their own. */
class BarAndSplitterTest {
    /**
     * Each field is built on the JavaFX thread, and JUnit makes a new instance for every test, so
     * each test starts with an empty bar and fresh dockables.
     */
    private val container = Fx.run { DockingContainer() }
    private val bar = Fx.run { JavaFXDockingBar(container, DockingAnchor.TOP) }
    private val a = Fx.run { JavaFXNakedDockable(Label("A"), "A", null) }
    private val b = Fx.run { JavaFXNakedDockable(Label("B"), "B", null) }

    /**
     * Reads the toggle button out of each bar item, which must be a Group holding the button as
     * its first child; the order follows the bar's items.
     */
    private fun buttons() = bar.nativeComponent.items.map { (it as Group).children[0] as ToggleButton }

    @Test
    fun aBarShowsOneDockableAtATime() = Fx.run {
        // The first dockable attached to an empty bar becomes active and fills the container's
        // center, while the second only adds a button.
        bar.attach(a)
        bar.attach(b)
        assertTrue(bar.isActive(a))
        assertSame(a.component, container.center)
        // Firing b's button swaps which dockable is shown rather than showing a second one.
        buttons()[1].fire()
        assertFalse(bar.isActive(a))
        assertTrue(bar.isActive(b))
        assertSame(b.component, container.center)
        assertEquals(listOf(false, true), buttons().map { it.isSelected })
        // Turning off or detaching the one not shown leaves the shown one as it is.
        bar.setActive(a, false)
        bar.detach(a)
        assertEquals(listOf("B"), buttons().map { it.text })
        assertTrue(bar.isActive(b))
        assertTrue(container.isVisible)
        // Clearing the bar also hides the container, since no dockable is left to show.
        bar.removeAll()
        assertEquals(emptyList<Any>(), bar.dockables)
        assertEquals(emptyList<Any>(), bar.nativeComponent.items)
        assertFalse(container.isVisible)
    }

    @Test
    fun aFloatingDockableNeverEntersTheSide() = Fx.run {
        bar.attach(a)
        bar.attach(b)
        // Making the active a float deselects its button and takes its component out of the side,
        // which leaves it with no parent.
        bar.setFloating(a, true)
        assertFalse(buttons()[0].isSelected)
        // A floating dockable's button stays deselected when fired, and nothing is shown for it.
        buttons()[0].fire()
        assertFalse(buttons()[0].isSelected)
        assertFalse(bar.isActive(a))
        assertNull(a.component.parent)
        bar.setFloating(a, false)
        buttons()[0].fire()
        assertSame(a.component, container.center)
    }

    @Test
    fun aSplitterShowsItsVisibleComponentsAndKeepsTheSizesOfHiddenOnes() = Fx.run {
        val splitter = JavaFXThreeComponentsSplitter()
        val first = Label()
        val inner = Label()
        val last = Label()
        splitter.setComponents(first, inner, last)
        splitter.firstSize = 0.2
        splitter.lastSize = 0.3
        assertEquals(listOf(first, inner, last), splitter.nativeComponent.items)
        // Hiding a component drops it from the SplitPane's items, but its 0.3 is kept for when it
        // returns.
        splitter.setWidgetHidden(last, true)
        assertEquals(listOf(first, inner), splitter.nativeComponent.items)
        assertEquals(0.2, splitter.firstSizeIfVisible, 1e-9)
        // A hidden side reads a plain 0, so this check compares exactly, with no tolerance.
        assertEquals(0.0, splitter.lastSizeIfVisible)
        splitter.setWidgetHidden(last, false)
        assertEquals(listOf(first, inner, last), splitter.nativeComponent.items)
        assertEquals(0.3, splitter.lastSizeIfVisible, 1e-9)
        splitter.vertical = true
        assertEquals(Orientation.VERTICAL, splitter.nativeComponent.orientation)
    }
}
