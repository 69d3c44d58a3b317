/*
 * Shows one side of a docking layout as a tool bar with one toggle button per attached dockable,
 * and puts the selected dockable's component into the shared container's center. Each dockable is
 * a key in two maps, one for its button and one for its DockingState, and setActive reads both
 * with !!. So a dockable must be attached before isActive, setActive or setFloating is called for
 * it. Showing one dockable clears the others, so at most one dockable on a bar is active at a
 * time.
 */
package com.daltevex.docking.javafx

import com.daltevex.docking.Dockable
import com.daltevex.docking.DockingAnchor
import com.daltevex.docking.DockingBar
import com.daltevex.docking.DockingState

import javafx.geometry.Orientation
import javafx.scene.Group
import javafx.scene.Node
import javafx.scene.control.ToolBar
import javafx.scene.image.Image
import javafx.scene.image.ImageView

class JavaFXDockingBar(private val container: DockingContainer, private val anchor: DockingAnchor) : DockingBar<Node> {

    override val nativeComponent: ToolBar = ToolBar()
    override val dockables: MutableList<Dockable<Node>>? = ArrayList()

    private val dockingButtons: MutableMap<Dockable<Node>, DockingButton> = HashMap()
    private val dockingStates: MutableMap<Dockable<Node>, DockingState> = HashMap()

    init {
        nativeComponent.styleClass.add("buttonArea")
        // LEFT and RIGHT bars stack their buttons vertically, and any other anchor lays them out
        // in a row.
        nativeComponent.orientation = if (anchor == DockingAnchor.LEFT || anchor == DockingAnchor.RIGHT) Orientation.VERTICAL else Orientation.HORIZONTAL

    }

    override fun attach(dockable: Dockable<Node>) {
        dockable.dockingBar = this

        // This is read before the add, so only a dockable attached to an empty bar is shown
        // automatically.
        val first = dockables!!.isEmpty()
        dockables.add(dockable)

        val button = DockingButton(anchor)
        button.text = dockable.shortTitle

        if (dockable.iconURL != null) {
            try {
                button.graphic = ImageView(Image(dockable.iconURL))
            } catch (e: IllegalArgumentException) {
                System.err.println("Could not load " + dockable.iconURL)
                e.printStackTrace()
            }
        }
        dockingButtons[dockable] = button


        button.setOnAction {
            setActive(dockable, button.isSelected)
        }

        // The button goes in a Group, and detach removes that Group by taking the button's parent,
        // so the two must stay in step.
        nativeComponent.items.add(Group(button))

        val state = DockingState()
        dockingStates[dockable] = state

        if (first) {
            setActive(dockable, true)
        }
    }

    override fun detach(dockable: Dockable<Node>) {
        // This runs before the map entries are removed, because setActive looks them up with !!
        // and would throw afterwards.
        setActive(dockable, false)
        dockables!!.remove(dockable)
        nativeComponent.items.remove(dockingButtons.remove(dockable)?.parent)
        dockingStates.remove(dockable)
    }

    override fun removeAll() {
        // A copy is iterated because detach removes from dockables while the loop runs.
        for (dockable in dockables!!.toList()) {
            detach(dockable)
        }
    }

    override fun isActive(dockable: Dockable<Node>): Boolean {
        // This throws for a dockable that was never attached or has already been detached.
        val state = dockingStates[dockable]!!
        return state.isActive
    }

    override fun setActive(dockable: Dockable<Node>, active: Boolean) {
        val state = dockingStates[dockable]!!
        // A floating dockable, or one turned off while not shown, never touches the container; only
        // its button is cleared.
        if (!state.isFloating && (active || state.isActive)) {
            // Deactivate the currently shown dockables and take their components out of the container
            for (d in dockables!!) {
                val s = dockingStates[d]!!
                if (s.isActive) {
                    // Example: if A is shown and B is requested, A's flag becomes false here and
                    // B's is set below. If A itself is re-requested as active, it stays true.
                    s.isActive = d === dockable && active

                    val button = dockingButtons[d]!!
                    button.isSelected = d === dockable && active

                    // Each shown component is taken out first, and the requested one comes back as
                    // the center below.
                    container.children.remove(d.component)
                }
            }

            if (active) {
                state.isActive = true
                container.center = dockable.component
                container.isVisible = true

                val button = dockingButtons[dockable]!!
                button.isSelected = true
            } else {
                // Turning the shown dockable off hides the container.
                container.isVisible = false
            }
        } else {
            val button = dockingButtons[dockable]!!
            button.isSelected = false
        }
    }

    override fun setFloating(dockable: Dockable<Node>, floating: Boolean) {
        if (floating) {
            // Deactivation must happen before the floating flag is set, because setActive leaves
            // the container alone for a floating dockable and would no longer hide it.
            setActive(dockable, false)
        }
        dockingStates[dockable]!!.isFloating = floating
    }

    override fun setSliding(dockable: Dockable<Node>, sliding: Boolean) {
    }

    override fun dispose() {
    }


}
