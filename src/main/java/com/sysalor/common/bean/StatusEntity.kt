package com.sysalor.common.bean

/**
 * A list item that can be selected and has rounded corners of some kind.
 */
interface StatusEntity {
    var isSelect: Boolean
    var cornerType: CornerType
}
