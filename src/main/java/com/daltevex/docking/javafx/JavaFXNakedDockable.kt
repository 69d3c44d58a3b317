package com.daltevex.docking.javafx

import com.daltevex.docking.NakedDockable
import javafx.scene.Node

/**
 * A JavaFX dockable that is its component as it is.
 */
class JavaFXNakedDockable(component: Node, title: String?, icon: String?) : NakedDockable<Node>(component, title, icon)
