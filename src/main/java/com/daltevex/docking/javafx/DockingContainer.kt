package com.daltevex.docking.javafx

import javafx.scene.layout.BorderPane

/**
 * A side's holder: its bar shows the active dockable as the center, and hides it when none is.
 */
class DockingContainer : BorderPane()
