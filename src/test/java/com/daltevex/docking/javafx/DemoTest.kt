/*
 * Starts the demo application on a fresh Stage and checks, through its menus, bar buttons and
 * split pane dividers, what the docking layout shows. Fx.shown maps each decorated dockable's
 * title to its bounds in the scene. The tests compare whole layouts before and after clicks, drags
 * and the Vertical option, checking that sides replace one another, hide and reappear in place,
 * and keep their extents.
 */
package com.daltevex.docking.javafx

import javafx.geometry.Bounds
import javafx.geometry.Orientation
import javafx.scene.Group
import javafx.scene.control.CheckMenuItem
import javafx.scene.control.MenuBar
import javafx.scene.control.SplitPane
import javafx.scene.control.ToggleButton
import javafx.scene.control.ToolBar
import javafx.scene.layout.BorderPane
import javafx.stage.Stage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Jobs 1 to 3, through the demo as it starts. */
class DemoTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a demo of its own. The layout
     * pass right after start gives the controls their skins, and with them the bar buttons and
     * split panes that the lookups below need.
     */
    private val stage = Fx.run { Stage().also { JavaFXDockingDemo().start(it); Fx.layout(it.scene.root) } }
    private val root = stage.scene.root as BorderPane
    /**
     * The Vertical check item is the first item of the second menu, Options.
     */
    private val vertical = (root.top as MenuBar).menus[1].items[0] as CheckMenuItem

    private fun click(text: String) = Fx.button(root, text).fire()

    /** Moves a divider as a drag would. */
    private fun drag(orientation: Orientation, position: Double) {
        // single fails unless exactly one split pane in the tree has the given orientation.
        root.lookupAll(".split-pane").map { it as SplitPane }.single { it.orientation == orientation }
            .dividers[0].position = position
    }

    private fun setVertical(selected: Boolean) {
        // The selection is set before firing, so the item's action sees the new value.
        vertical.isSelected = selected
        vertical.fire()
    }

    @Test
    fun startShowsMenusBarsAndOneFiveSevenNineAroundZero() = Fx.run {
        assertEquals("Docking Demo", stage.title)
        assertEquals(listOf("File", "Options"), (root.top as MenuBar).menus.map { it.text })
        assertEquals("Vertical", vertical.text)
        assertTrue(vertical.isSelected)
        // Reads each ToolBar with the buttonArea style class as the list of its button texts. The
        // lists are compared as a set because the lookup gives no order between bars.
        val bars = root.lookupAll(".buttonArea").map { bar ->
            (bar as ToolBar).items.map { ((it as Group).children[0] as ToggleButton).text }
        }
        assertEquals(
            setOf(listOf("One", "Two", "Three", "Four"), listOf("Five", "Six"), listOf("Seven", "Eight"), listOf("Nine", "Ten")),
            bars.toSet())
        // By DockingButton's rule, One's -90 rotation puts its bar on the LEFT, and Nine's 0 puts
        // its bar at the top or bottom.
        assertEquals(-90.0, Fx.button(root, "One").rotate)
        assertEquals(0.0, Fx.button(root, "Nine").rotate)
        val shown = Fx.shown(root)
        // Only the first dockable of each bar is shown, plus Zero in the center.
        assertEquals(setOf("Zero", "One", "Five", "Seven", "Nine"), shown.keys)
        shown.values.forEach { assertTrue(it.width > 100 && it.height > 100, it.toString()) }
    }

    @Test
    fun barButtonsShowADockableInPlaceOfTheShownOneOrHideTheSide() = Fx.run {
        // The extents, dragged or not, must outlive hiding and showing.
        drag(Orientation.HORIZONTAL, 0.3)
        val start = Fx.shown(root)
        click("Two")
        val two = Fx.shown(root)
        // Two takes exactly the bounds that One had, and nothing else moves.
        assertEquals(start - "One" + ("Two" to start["One"]), two)
        click("Two")
        val hidden = Fx.shown(root)
        // Clicking the active button a second time hides the whole west side.
        assertEquals(setOf("Zero", "Five", "Seven", "Nine"), hidden.keys)
        // While the west side is gone, the east side keeps its width and the north side keeps its
        // bounds.
        assertEquals(start["Five"]!!.width, hidden["Five"]!!.width)
        assertEquals(start["Nine"], hidden["Nine"])
        click("Two")
        // Showing Two again brings back the same layout it had before hiding, dragged divider
        // included.
        assertEquals(two, Fx.shown(root))
    }

    @Test
    fun aSideShownWhileThePanelResizesKeepsItsExtent() = Fx.run {
        // Hides the east side, then lays out so that the hidden state is in place before the
        // resize.
        click("Five")
        Fx.shown(root)
        // Resized and shown again in one layout pass, as when the bar's button takes the focus.
        root.resize(960.0, 700.0)
        click("Five")
        val shown = Fx.shown(root)
        // With no drag, east and west come out equal within 3 pixels, and the center is more than
        // twice as wide as either of them.
        assertEquals(shown["One"]!!.width, shown["Five"]!!.width, 3.0)
        assertTrue(shown["Zero"]!!.width > 2 * shown["One"]!!.width)
    }

    @Test
    fun optionsVerticalSwitchesWhichSidesSpanThePanel() = Fx.run {
        // Sets the first divider of the vertical split pane, the north side's edge, to 0.3 before
        // switching.
        drag(Orientation.VERTICAL, 0.3)
        val start = Fx.shown(root)
        setVertical(false)
        val columns = Fx.shown(root)
        val one = columns["One"]!!
        // Without Vertical, west spans the height: its top meets the north side's top and its
        // bottom meets the south side's bottom, and north sits between west and east.
        assertEquals(columns["Nine"]!!.minY, one.minY)
        assertEquals(columns["Seven"]!!.maxY, one.maxY)
        assertTrue(columns["Nine"]!!.minX > one.maxX && columns["Nine"]!!.maxX < columns["Five"]!!.minX)
        assertExtentsKept(start, columns)
        setVertical(true)
        // Switching back gives exactly the starting bounds.
        assertEquals(start, Fx.shown(root))
        // With a side hidden, and with a bar that holds nothing shown, it switches all the same.
        click("Nine")
        setVertical(false)
        val noNorth = Fx.shown(root)
        assertFalse("Nine" in noNorth)
        assertExtentsKept(start, noNorth)
        click("Nine")
        setVertical(true)
        assertExtentsKept(start, Fx.shown(root))
    }

    /**
     * West and east are compared by width, north and south by height, each within 2 pixels. A side
     * missing from now is skipped, but start must hold all four.
     */
    private fun assertExtentsKept(start: Map<String, Bounds>, now: Map<String, Bounds>) {
        for (side in listOf("One", "Five")) now[side]?.let { assertEquals(start[side]!!.width, it.width, 2.0, side) }
        for (side in listOf("Nine", "Seven")) now[side]?.let { assertEquals(start[side]!!.height, it.height, 2.0, side) }
    }
}
