/*
 * Wraps the content in a BorderPane with the title as a label on top, and hands the short title
 * and icon on to NakedDockable for the bar's button.
 */
package com.daltevex.docking.javafx

import com.daltevex.docking.NakedDockable
import javafx.scene.Node
import javafx.scene.control.Label
import javafx.scene.layout.BorderPane

/**
 * A decorated dockable: its component shows the title above the content, and the short title is
 * its button's text.
 */
class JavaFXDockable(
    content: Node,
    shortTitle: String?,
    title: String?,
    description: String?,
    iconUrl: String?
) : NakedDockable<Node>(BorderPane(content, Label(title), null, null, null), shortTitle, iconUrl) {

    /**
     * Uses the one title for both the button and the heading, with no description.
     */
    constructor(content: Node, title: String?, iconUrl: String?) : this(content, title, title, null, iconUrl)
}
