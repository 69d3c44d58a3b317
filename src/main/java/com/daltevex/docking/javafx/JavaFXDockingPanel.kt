/*
 * Lays out a JavaFX docking surface as a 3x3 GridPane, with corner fillers, one docking bar per
 * edge and a pair of nested three-part splitters in the middle cell. The primary splitter runs
 * along the chosen orientation and wraps two edge containers around the secondary splitter. The
 * secondary runs crosswise and wraps the other two containers around the inner component. Changing
 * the inner component, attaching a dockable or flipping the orientation all end in
 * updateDockingContainers, which rewires both splitters. The orientation flag starts null, so init
 * must call setOrientation before anything reads it.
 */
package com.daltevex.docking.javafx

import com.daltevex.docking.AttachAnchor
import com.daltevex.docking.Dockable
import com.daltevex.docking.DockingAnchor
import com.daltevex.docking.DockingBar
import com.daltevex.docking.DockingPanel
import com.daltevex.docking.NakedDockable
import com.daltevex.docking.javafx.splitter.JavaFXThreeComponentsSplitter
import com.daltevex.docking.splitter.ThreeComponentsSplitter
import javafx.scene.Node
import javafx.scene.layout.GridPane
import javafx.scene.layout.Priority
import javax.swing.ImageIcon
import javax.swing.JComponent

class JavaFXDockingPanel @JvmOverloads constructor(vertical: Boolean = true) : DockingPanel<Node> {
    override val nativeComponent = GridPane()

    /**
     * The two splitters are always built and kept crosswise to each other; setOrientation flips
     * both together to preserve that.
     */
    private val primarySplitter: ThreeComponentsSplitter<Node> = JavaFXThreeComponentsSplitter(vertical)
    private val secondarySplitter: ThreeComponentsSplitter<Node> = JavaFXThreeComponentsSplitter(!vertical)
    /**
     * Stays null until init calls setOrientation, which makes that first call always go through;
     * every later read uses !!, so reading it earlier throws NullPointerException.
     */
    private var vertical: Boolean? = null

    /**
     * The setter rewires the splitters at once, so a new inner component shows up without any
     * further call.
     */
    override var innerComponent: Node? = null
        set(value) {
            field = value
            updateDockingContainers()
        }

    /**
     * The bars are handed these container objects in init, so reassigning a field later changes
     * what updateDockingContainers places, not the container each bar fills.
     */
    var westContainerPanel: DockingContainer
    var eastContainerPanel: DockingContainer
    var southContainerPanel: DockingContainer
    var northContainerPanel: DockingContainer

    override val westDockingBar: DockingBar<Node>
    override val eastDockingBar: DockingBar<Node>
    override val southDockingBar: DockingBar<Node>
    override val northDockingBar: DockingBar<Node>

    /**
     * GridPane.add takes column then row, so the bottom bar sits in column 1, row 2.
     */
    private fun setBottom(nativeComponent: Node) {
        this.nativeComponent.add(nativeComponent, 1, 2)
    }

    private fun setTop(nativeComponent: Node) {
        this.nativeComponent.add(nativeComponent, 1, 0)
    }

    private fun setLeft(nativeComponent: Node) {
        this.nativeComponent.add(nativeComponent, 0, 1)
    }

    private fun setRight(nativeComponent: Node) {
        this.nativeComponent.add(nativeComponent, 2, 1)
    }

    /**
     * Growing this node in both directions lets the middle row and column take the extra space
     * when the panel is resized.
     */
    private fun setCenter(nativeComponent: Node) {
        this.nativeComponent.add(nativeComponent, 1, 1)
        GridPane.setVgrow(nativeComponent, Priority.ALWAYS)
        GridPane.setHgrow(nativeComponent, Priority.ALWAYS)
    }

    init {
        // The stylesheet is looked up next to this class; if it is absent, getResource returns
        // null and toExternalForm throws.
        val style = javaClass.getResource("style.css").toExternalForm()
        nativeComponent.stylesheets.addAll(style)

        westContainerPanel = DockingContainer()
        eastContainerPanel = DockingContainer()
        southContainerPanel = DockingContainer()
        northContainerPanel = DockingContainer()

        // The casts below rely on every bar being a JavaFXDockingBar; each bar shows and fills
        // only its own container.
        westDockingBar = JavaFXDockingBar(westContainerPanel, DockingAnchor.LEFT)
        eastDockingBar = JavaFXDockingBar(eastContainerPanel, DockingAnchor.RIGHT)
        southDockingBar = JavaFXDockingBar(southContainerPanel, DockingAnchor.BOTTOM)
        northDockingBar = JavaFXDockingBar(northContainerPanel, DockingAnchor.TOP)

        // 3x3 grid: corners at the edges, docking bars between them
        this.nativeComponent.add(JavaFXDockingCorner(), 0, 0)
        this.setTop((northDockingBar as JavaFXDockingBar).nativeComponent)
        this.nativeComponent.add(JavaFXDockingCorner(), 2, 0)
        this.setLeft((westDockingBar as JavaFXDockingBar).nativeComponent)
        this.nativeComponent.add(JavaFXDockingCorner(), 1, 1)
        this.setRight((eastDockingBar as JavaFXDockingBar).nativeComponent)
        this.nativeComponent.add(JavaFXDockingCorner(), 0, 2)
        this.setBottom((southDockingBar as JavaFXDockingBar).nativeComponent)
        this.nativeComponent.add(JavaFXDockingCorner(), 2, 2)

        // This sets the orientation flag that updateDockingBars reads with !!. It must come after
        // the bars are built, because it rewires the splitters from their dockable lists.
        setOrientation(vertical)
        setCenter(primarySplitter.nativeComponent!!)
        updateDockingBars()
    }

    override fun setOrientation(vertical: Boolean) {
        // A repeated call with the current orientation does nothing, so divider sizes are swapped
        // only on a real flip.
        if (this.vertical == null || this.vertical != vertical) {
            this.vertical = vertical

            // Save values
            var secondaryFirstSize: Double?
            var secondaryLastSize: Double?
            var primaryFirstSize: Double?
            var primaryLastSize: Double?

            secondaryFirstSize = secondarySplitter.firstSize
            secondaryLastSize = secondarySplitter.lastSize
            // Both splitters are emptied before their orientation changes; updateDockingContainers
            // at the end refills them for the new layout.
            secondarySplitter.setComponents(null, null, null)

            primaryFirstSize = primarySplitter.firstSize
            primaryLastSize = primarySplitter.lastSize
            primarySplitter.setComponents(null, null, null)

            primarySplitter.vertical = vertical
            secondarySplitter.vertical = !vertical

            // After the flip the secondary runs the way the primary used to, so it inherits the
            // primary's sizes. For example, going from vertical to horizontal with a primary first
            // size of 100, the now-vertical secondary gets 100.
            secondarySplitter.firstSize = primaryFirstSize!!
            secondarySplitter.lastSize = primaryLastSize!!

            primarySplitter.firstSize = secondaryFirstSize!!
            primarySplitter.lastSize = secondaryLastSize!!

            updateDockingContainers()
        }
    }

    /**
     * In vertical mode the primary is the vertical splitter, so the horizontal one is the
     * secondary; otherwise the roles swap.
     */
    private fun getHorizontalSplitter(): ThreeComponentsSplitter<Node> {
        return if (this.vertical!!) secondarySplitter else primarySplitter
    }

    private fun getVerticalSplitter(): ThreeComponentsSplitter<Node> {
        return if (this.vertical!!) primarySplitter else secondarySplitter
    }

    override fun getHorizontalFirstDividerSize(): Double {
        return getHorizontalSplitter().firstSizeIfVisible
    }

    override fun setHorizontalFirstDividerSize(size: Double) {
        getHorizontalSplitter().firstSize = size
    }

    override fun getHorizontalLastDividerSize(): Double {
        return getHorizontalSplitter().lastSizeIfVisible
    }

    override fun setHorizontalLastDividerSize(size: Double) {
        getHorizontalSplitter().lastSize = size
    }

    override fun getVerticalFirstDividerSize(): Double {
        return getVerticalSplitter().firstSizeIfVisible
    }

    override fun setVerticalFirstDividerSize(size: Double) {
        getVerticalSplitter().firstSize = size
    }

    override fun getVerticalLastDividerSize(): Double {
        return getVerticalSplitter().lastSizeIfVisible
    }

    override fun setVerticalLastDividerSize(size: Double) {
        getVerticalSplitter().lastSize = size
    }

    override fun setHorizontalRelativeSize(relativeResize: Boolean) {
        getHorizontalSplitter().isRelativeResize = relativeResize
    }

    override fun setVerticalRelativeResize(relativeResize: Boolean) {
        getVerticalSplitter().isRelativeResize = relativeResize
    }

    override fun dispose() {
        // Nothing to do
    }

    /**
     * Side anchors add the dockable to the matching bar, and CENTER replaces the inner component
     * through its setter. A null dockable makes !! throw.
     */
    override fun attach(dockable: Dockable<*>?, anchor: AttachAnchor?) {
        // This panel's bars hold JavaFX dockables only.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val dockable = dockable as Dockable<Node>?
        when (anchor) {
            AttachAnchor.TOP -> northDockingBar.attach(dockable!!)
            AttachAnchor.BOTTOM -> southDockingBar.attach(dockable!!)
            AttachAnchor.LEFT -> westDockingBar.attach(dockable!!)
            AttachAnchor.RIGHT -> eastDockingBar.attach(dockable!!)
            AttachAnchor.CENTER -> innerComponent = dockable!!.component
            null -> TODO()
        }
        // The splitters are rewired after a bar changes, so a bar that just got its first dockable
        // has its container shown.
        updateDockingBars()
    }

    private fun updateDockingBars() {
        updateDockingContainers()
    }

    fun updateDockingContainers() {
        // These locals shadow the fields; each container is kept only while its bar holds at least
        // one dockable, otherwise it becomes null so the splitter leaves that slot empty.
        val westContainerPanel = if (westDockingBar.dockables!!.size > 0) westContainerPanel else null
        val eastContainerPanel = if (eastDockingBar.dockables!!.size > 0) eastContainerPanel else null
        val northContainerPanel = if (northDockingBar.dockables!!.size > 0) northContainerPanel else null
        val southContainerPanel = if (southDockingBar.dockables!!.size > 0) southContainerPanel else null

        if (this.vertical!!) {
            // The secondary splitter goes into the primary only if at least one of its three parts
            // exists. For example, with only the north bar populated and no inner component, the
            // secondary gets three nulls and the primary gets (north, null, null).
            val secondarySplitterComponent = if (westContainerPanel == null && innerComponent == null && eastContainerPanel == null) null else secondarySplitter.nativeComponent
            secondarySplitter.setComponents(
                westContainerPanel,
                innerComponent,
                eastContainerPanel)
            primarySplitter.setComponents(
                northContainerPanel,
                secondarySplitterComponent,
                southContainerPanel)
        } else {
            // Horizontal mode mirrors the vertical case: north and south wrap the inner component,
            // and west and east wrap the secondary splitter.
            val secondarySplitterComponent = if (northContainerPanel == null && innerComponent == null && southContainerPanel == null) null else secondarySplitter.nativeComponent
            secondarySplitter.setComponents(
                northContainerPanel,
                innerComponent,
                southContainerPanel)
            primarySplitter.setComponents(
                westContainerPanel,
                secondarySplitterComponent,
                eastContainerPanel)
        }
    }

    /**
     * The shorter overloads delegate with a null icon.
     */
    override fun createNakedDockable(component: Node, title: String?): Dockable<Node>? {
        return createNakedDockable(component, title, null)
    }

    override fun createNakedDockable(component: Node, title: String?, icon: String?): Dockable<Node>? {
        return JavaFXNakedDockable(component, title, icon)
    }

    override fun createDecoratedDockable(component: Node, title: String?): Dockable<Node>? {
        return createDecoratedDockable(component, title, null)
    }

    override fun createDecoratedDockable(
        component: Node, shortTitle: String?,
        title: String?, description: String?): Dockable<Node>? {
        return createDecoratedDockable(component, shortTitle, title, description, null)
    }

    /**
     * This Swing variant builds a plain NakedDockable; a null title makes !! throw.
     */
    fun createNakedDockable(component: JComponent, title: String?, icon: ImageIcon?): Dockable<JComponent> {
        return NakedDockable(component, title!!, null)
    }

    fun createDecoratedDockable(
        component: Node,
        title: String?,
        iconUrl: String?
    ): Dockable<Node> {
        return JavaFXDockable(component, title, iconUrl)
    }

    /**
     * Full decorated form; the four-argument override reaches it with a null icon URL.
     */
    fun createDecoratedDockable(
        component: Node,
        shortTitle: String?,
        title: String?,
        description: String?,
        iconUrl: String?
    ): Dockable<Node> {
        return JavaFXDockable(component, shortTitle, title, description, iconUrl)
    }
}
