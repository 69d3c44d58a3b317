/*
 * Gives the tests one JavaFX platform, a way to run code on its thread and wait for the result,
 * and readers that lay a tree out and find its shown dockables and bar buttons. shown and button
 * rely on lookupAll, which only sees nodes that skins have put into the tree, so layout must run
 * first.
 */
package com.daltevex.docking.javafx

import javafx.application.Platform
import javafx.geometry.Bounds
import javafx.scene.Node
import javafx.scene.Parent
import javafx.scene.control.Label
import javafx.scene.control.ToggleButton
import javafx.scene.layout.BorderPane
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Test helpers: runs code on the JavaFX thread (Monocle's headless glass, set in the pom) and
 * reads what a docking layout shows.
 */
object Fx {
    init {
        // Starting the platform a second time throws, so it is started once here, in the object's
        // one-time init.
        Platform.startup {}
    }

    /**
     * Queues the block on the JavaFX thread and makes the caller wait up to 30 seconds. An
     * exception from the block is rethrown as itself, so assertion failures show unchanged. It
     * must not be called on the JavaFX thread: there the queued block could not run until the wait
     * timed out.
     */
    fun <T> run(block: () -> T): T {
        val result = CompletableFuture<T>()
        Platform.runLater {
            try {
                result.complete(block())
            } catch (e: Throwable) {
                result.completeExceptionally(e)
            }
        }
        try {
            return result.get(30, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    /** Lays the tree out at its current size. */
    fun layout(root: Parent) {
        // Applies CSS first, so that controls have their skins and sizes before layout places
        // them.
        root.applyCss()
        root.layout()
    }

    /** Lays the tree out; gives its decorated dockables by title, with their bounds in the scene. */
    fun shown(root: Parent): Map<String, Bounds> {
        layout(root)
        // Keeps the labels that are the top of a BorderPane, as a decorated dockable's title is,
        // and maps each title to the bounds of the whole BorderPane. When a title repeats, the
        // last one found wins.
        return root.lookupAll(".label").filter { (it.parent as? BorderPane)?.top === it }
            .associate { (it as Label).text to it.parent.localToScene(it.parent.layoutBounds) }
    }

    /** The bar button with the given text. */
    fun button(root: Parent, text: String): ToggleButton =
        root.lookupAll(".toggle-button").map { it as ToggleButton }.single { it.text == text }

    fun inLayout(node: Node?): Boolean = node?.scene != null
}
