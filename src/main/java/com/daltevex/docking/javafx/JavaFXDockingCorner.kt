package com.daltevex.docking.javafx

import javafx.scene.layout.Pane

/**
 * A plain filler for a corner of the docking panel's grid.
 */
class JavaFXDockingCorner : Pane()
