package com.sysalor.material.view

// The material screens use the common progress button under this package's name.
typealias TextProgressBar = com.sysalor.common.view.TextProgressBar

/** Whether the button draws its icon beside the text; the detail page shows plain text. */
var TextProgressBar.drawText: Boolean
    get() = showIcon
    set(value) = showIcon(value)
