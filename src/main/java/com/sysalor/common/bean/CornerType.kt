package com.sysalor.common.bean

/**
 * Which corners of an item's background are rounded.
 */
enum class CornerType {
    NONE, ALL, LEFT, TOP, RIGHT
}
