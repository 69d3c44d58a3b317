/*
 * Names the four sides that a docking bar can stand on.
 */
package com.daltevex.docking

/**
 * The side that a docking bar stands on.
 */
enum class DockingAnchor {
    LEFT, RIGHT, TOP, BOTTOM
}
