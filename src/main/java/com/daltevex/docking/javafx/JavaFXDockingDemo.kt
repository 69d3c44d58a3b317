/*
 * Starts a JavaFX window whose center is a docking panel. One colored label is the panel's inner
 * component, and ten more go to the four side bars as decorated dockables. After attaching, the
 * panel rebuilds its splitters and sets the divider sizes. A menu checkbox switches the panel's
 * orientation.
 */
package com.daltevex.docking.javafx

import javafx.application.Application
import javafx.scene.Node
import javafx.scene.Scene
import javafx.scene.control.CheckMenuItem
import javafx.scene.control.Label
import javafx.scene.control.Menu
import javafx.scene.control.MenuBar
import javafx.scene.layout.Background
import javafx.scene.layout.BackgroundFill
import javafx.scene.layout.BorderPane
import javafx.scene.paint.Color
import javafx.stage.Stage

class JavaFXDockingDemo : Application() {

    @Throws(Exception::class)
    override fun start(frame: Stage) {
        frame.title = "Docking Demo"
        frame.width = 1000.0
        frame.height = 700.0
        // The stage is shown empty, and its scene is assigned only after all docking setup below.
        frame.show()

        val docking = JavaFXDockingPanel()

        val comp0 = createContent(Color.WHITE)
        val comp1 = createContent(Color.RED)
        val comp2 = createContent(Color.GREEN)
        val comp3 = createContent(Color.BLUE)
        val comp4 = createContent(Color.PINK)
        val comp5 = createContent(Color.CYAN)
        val comp6 = createContent(Color.MAGENTA)
        val comp7 = createContent(Color.YELLOW)
        val comp8 = createContent(Color.ORANGE)
        val comp9 = createContent(Color.BEIGE)
        val comp10 = createContent(Color.DARKVIOLET)

        val icon: String? = null

        // The first dockable fills the inner area instead of a bar, so only its component is kept.
        docking.innerComponent = docking.createDecoratedDockable(comp0, "Zero", icon).component

        // Order matters: on each bar the first dockable attached is the one listed first in its
        // button row.
        docking.westDockingBar!!.attach(docking.createDecoratedDockable(comp1, "One", icon))
        docking.westDockingBar!!.attach(docking.createDecoratedDockable(comp2, "Two", icon))
        docking.westDockingBar!!.attach(docking.createDecoratedDockable(comp3, "Three", icon))
        docking.westDockingBar!!.attach(docking.createDecoratedDockable(comp4, "Four", icon))

        docking.eastDockingBar!!.attach(docking.createDecoratedDockable(comp5, "Five", icon))
        docking.eastDockingBar!!.attach(docking.createDecoratedDockable(comp6, "Six", icon))

        docking.southDockingBar!!.attach(docking.createDecoratedDockable(comp7, "Seven", icon))
        docking.southDockingBar!!.attach(docking.createDecoratedDockable(comp8, "Eight", icon))

        docking.northDockingBar!!.attach(docking.createDecoratedDockable(comp9, "Nine", icon))
        docking.northDockingBar!!.attach(docking.createDecoratedDockable(comp10, "Ten", icon))

        // Attaching straight to the bars leaves the sides out of the splitters until they are
        // placed here; each shown side then starts at a fifth of its splitter.
        docking.updateDockingContainers()
        docking.setHorizontalFirstDividerSize(0.2)
        docking.setHorizontalLastDividerSize(0.2)
        docking.setVerticalFirstDividerSize(0.2)
        docking.setVerticalLastDividerSize(0.2)

        val menuBar = MenuBar()
        // Where the platform has a system menu bar, the menus appear there and not at the top of
        // the window.
        menuBar.isUseSystemMenuBar = true
        val fileMenu = Menu("File")
        menuBar.menus.add(fileMenu)

        val optionsMenu = Menu("Options")
        val verticalOrientation = CheckMenuItem("Vertical")
        verticalOrientation.isSelected = true
        optionsMenu.items.add(verticalOrientation)
        // The checkbox state reaches the panel's orientation only once the item is toggled.
        verticalOrientation.setOnAction { docking.setOrientation(verticalOrientation.isSelected) }
        menuBar.menus.add(optionsMenu)


        val root = BorderPane()
        val scene = Scene(root)

        frame.scene = scene
        root.top = menuBar

        // The panel's native node takes all space below the menu bar.
        root.center = docking.nativeComponent
    }

    fun createContent(color: Color): Node {
        val comp = Label()
        // The label shows the color's string form, so each area can be told apart by its text and
        // its fill.
        comp.text = color.toString()
        // A huge preferred size and an infinite maximum let the container stretch the label over
        // its whole area and not shrink it to the text.
        comp.setPrefSize(Double.MAX_VALUE, Double.MAX_VALUE)
        comp.setMaxSize(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY)
        // Null radii and insets give a square fill that covers the whole label.
        comp.background = Background(BackgroundFill(color, null, null))
        return comp
    }


    companion object {
        @JvmStatic fun main(args: Array<String>) {
            // launch creates a JavaFXDockingDemo instance and calls start with the primary stage
            // on the JavaFX application thread.
            Application.launch(JavaFXDockingDemo::class.java, *args)
        }
    }
}
