/*
 * Tests JavaFX docking panels, each in a 1000 by 700 scene: where attach puts dockables, how
 * divider sizes map to side extents, that empty sides leave the tree, what created dockables are
 * made of, and how icon URLs become button graphics. Changes to the panel run on the JavaFX thread
 * through Fx.run, and bounds are read from laid-out titles with Fx.shown.
 */
package com.daltevex.docking.javafx

import com.daltevex.docking.AttachAnchor
import javafx.scene.Scene
import javafx.scene.control.Label
import javafx.scene.image.ImageView
import javafx.scene.layout.BorderPane
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import javax.swing.JPanel

/** Jobs 4 to 6, through the panel. */
class PanelTest {
    /**
     * The Scene is not kept in a field: it sets the panel's size and is reached through the panel.
     */
    private val panel = Fx.run { JavaFXDockingPanel().also { Scene(it.nativeComponent, 1000.0, 700.0) } }

    /**
     * The one title serves as both the button text and the heading, so Fx.shown finds the dockable
     * by it.
     */
    private fun dockable(title: String) = panel.createDecoratedDockable(Label(), title)!!

    /**
     * This calls Fx.run itself, so it is used only outside other Fx.run blocks.
     */
    private fun shown() = Fx.run { Fx.shown(panel.nativeComponent) }

    @Test
    fun attachPutsADockableOnItsSidesBarOrInTheCenter() {
        val bars = Fx.run {
            val bars = mapOf(
                AttachAnchor.LEFT to panel.westDockingBar, AttachAnchor.RIGHT to panel.eastDockingBar,
                AttachAnchor.TOP to panel.northDockingBar, AttachAnchor.BOTTOM to panel.southDockingBar)
            for ((anchor, bar) in bars) {
                // The titles are the anchor's name, such as LEFT and LEFT 2, which match the keys
                // checked below.
                val first = dockable("$anchor")
                val second = dockable("$anchor 2")
                panel.attach(first, anchor)
                panel.attach(second, anchor)
                // A bar lists its dockables in attach order and keeps the first one active, while
                // the second only gets a button.
                assertEquals(listOf(first, second), bar.dockables)
                assertSame(bar, second.dockingBar)
                assertTrue(bar.isActive(first))
                assertFalse(bar.isActive(second))
            }
            // The second center attach replaces the first, so Old does not appear in what is
            // shown.
            panel.attach(dockable("Old"), AttachAnchor.CENTER)
            panel.attach(dockable("CENTER"), AttachAnchor.CENTER)
        }
        val shown = shown()
        assertEquals(setOf("LEFT", "RIGHT", "TOP", "BOTTOM", "CENTER"), shown.keys)
        val center = shown["CENTER"]!!
        // Each side's box lies wholly on its own side of the center's box.
        assertTrue(shown["LEFT"]!!.maxX <= center.minX && shown["RIGHT"]!!.minX >= center.maxX)
        assertTrue(shown["TOP"]!!.maxY <= center.minY && shown["BOTTOM"]!!.minY >= center.maxY)
    }

    @Test
    fun dividerSizesAreFractionsAndAHiddenSideReadsZero() {
        // Kept in a local so that the later block can hide and show it by reference.
        val north = dockable("North")
        Fx.run {
            panel.attach(dockable("West"), AttachAnchor.LEFT)
            panel.attach(dockable("East"), AttachAnchor.RIGHT)
            panel.attach(north, AttachAnchor.TOP)
            panel.attach(dockable("South"), AttachAnchor.BOTTOM)
            panel.attach(dockable("Zero"), AttachAnchor.CENTER)
            // West gets 0.1 and east 0.3 of the horizontal splitter; north gets 0.25 and south
            // 0.15 of the vertical one.
            panel.setHorizontalFirstDividerSize(0.1)
            panel.setHorizontalLastDividerSize(0.3)
            panel.setVerticalFirstDividerSize(0.25)
            panel.setVerticalLastDividerSize(0.15)
        }
        val shown = shown()
        // The horizontal splitter spans from West's left edge to East's right edge, so West's
        // width over that span should be 0.1. The 0.01 tolerance leaves room for pixel rounding.
        assertEquals(0.1, shown["West"]!!.width / (shown["East"]!!.maxX - shown["West"]!!.minX), 0.01)
        // In the same way, South's height is taken over the span from North's top to South's
        // bottom.
        assertEquals(0.15, shown["South"]!!.height / (shown["South"]!!.maxY - shown["North"]!!.minY), 0.01)
        Fx.run {
            assertEquals(0.3, panel.getHorizontalLastDividerSize(), 0.01)
            assertEquals(0.25, panel.getVerticalFirstDividerSize(), 0.01)
            // Hidden, it reads 0; its size may be set, which moves no other side and shows with it.
            panel.northDockingBar.setActive(north, false)
            assertEquals(0.0, panel.getVerticalFirstDividerSize())
            panel.setVerticalLastDividerSize(0.15)
            assertEquals(0.15, panel.getVerticalLastDividerSize(), 0.01)
            panel.setVerticalFirstDividerSize(0.2)
            assertEquals(0.15, panel.getVerticalLastDividerSize(), 0.01)
            panel.northDockingBar.setActive(north, true)
            // The size set while north was hidden comes back as set, checked within 1e-9 rather
            // than the 0.01 allowed for sizes measured while shown.
            assertEquals(0.2, panel.getVerticalFirstDividerSize(), 1e-9)
        }
    }

    @Test
    fun aSideWhoseBarIsEmptyStaysOutOfTheLayoutAfterASwitch() {
        Fx.run {
            panel.attach(dockable("West"), AttachAnchor.LEFT)
            // Switches to west and east spanning the height, with only west holding a dockable.
            panel.setOrientation(false)
        }
        assertEquals(setOf("West"), shown().keys)
        Fx.run {
            // Only the west holder is attached to a scene; the empty sides are out of the tree,
            // not just invisible.
            assertTrue(Fx.inLayout(panel.westContainerPanel))
            for (side in listOf(panel.eastContainerPanel, panel.northContainerPanel, panel.southContainerPanel)) {
                assertFalse(Fx.inLayout(side))
            }
        }
    }

    @Test
    fun createdDockablesAreTheirContentOrShowTheTitleAboveIt() = Fx.run {
        val content = Label()
        // A naked dockable's component is the content itself, and its short title is the given
        // title.
        val naked = panel.createNakedDockable(content, "Naked")!!
        assertSame(content, naked.component)
        assertEquals("Naked", naked.shortTitle)
        val swing = JPanel()
        // A Swing JPanel is also kept unchanged as the component, with no JavaFX wrapping.
        assertSame(swing, panel.createNakedDockable(swing, "Swing", null).component)
        // When decorated, the short title goes to the button, and the long title heads the content
        // in a BorderPane.
        val decorated = panel.createDecoratedDockable(content, "Short", "The long title", "What it is")!!
        assertEquals("Short", decorated.shortTitle)
        val box = decorated.component as BorderPane
        assertSame(content, box.center)
        assertEquals("The long title", (box.top as Label).text)
        // Given one title, it serves as both the short title and the heading.
        val titled = panel.createDecoratedDockable(Label(), "Title")!!
        assertEquals("Title", titled.shortTitle)
        assertEquals("Title", ((titled.component as BorderPane).top as Label).text)
    }

    @Test
    fun anIconUrlBecomesTheButtonsGraphicAndAMalformedOneIsReported() {
        val err = ByteArrayOutputStream()
        val systemErr = System.err
        // System.err is swapped for an autoflushed buffer, so the failure message printed on the
        // JavaFX thread is captured. finally puts the real stream back even if attach throws.
        System.setErr(PrintStream(err, true))
        try {
            Fx.run {
                // The first icon is a data URL, so the image loads from the string itself, with no
                // file or network.
                panel.attach(panel.createDecoratedDockable(Label(), "Icon", ICON), AttachAnchor.LEFT)
                // A string that is not a URL leaves the button with no graphic and is reported on
                // System.err.
                panel.attach(panel.createDecoratedDockable(Label(), "Broken", "no such icon"), AttachAnchor.LEFT)
            }
        } finally {
            System.setErr(systemErr)
        }
        Fx.run {
            // The tree is laid out first, so that the ToolBar's skin puts the buttons where the
            // lookup can find them.
            Fx.layout(panel.nativeComponent)
            assertTrue(Fx.button(panel.nativeComponent, "Icon").graphic is ImageView)
            assertNull(Fx.button(panel.nativeComponent, "Broken").graphic)
        }
        // Checked after the real stream is restored; the message names the string that failed to
        // load.
        assertTrue("Could not load no such icon" in err.toString())
    }

    private companion object {
        /** A one-pixel PNG. */
        const val ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="
    }
}
