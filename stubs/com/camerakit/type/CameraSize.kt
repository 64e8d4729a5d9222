package com.camerakit.type

/**
 * Stand-in for CameraKit's CameraSize (no registry serves CameraKit): a width and height of the
 * camera (preview or picture), ordered by area.
 */
data class CameraSize(val width: Int, val height: Int) : Comparable<CameraSize> {

    fun area(): Int = width * height

    override fun compareTo(other: CameraSize): Int = area().compareTo(other.area())
}
